package net.fenrolio.app.composable

/**
 * A composable lambda seen as the function type it compiles to, or the other way round. An `as`
 * cast to a function type checks one arity, and a ComposableLambda has every arity, so it would
 * fail; this cast is unchecked.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any.castLambda(): T = this as T
