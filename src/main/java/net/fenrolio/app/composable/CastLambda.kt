package net.fenrolio.app.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * A composable lambda seen as the function type it compiles to, or the other way round. An `as`
 * cast to a function type checks one arity, and a ComposableLambda has every arity, so it would
 * fail; this cast is unchecked.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Any.castLambda(): T = this as T

/** Runs a composable lambda with the composer and changed flags its non-composable caller holds. */
fun runComposable(composer: Composer, changed: Int, content: @Composable () -> Unit) =
    content.castLambda<(Composer, Int) -> Unit>().invoke(composer, changed)
