/*
 * Koin definitions for the platform services and the account repository, each a singleton built
 * once from the application context that ComposeActivity registers with androidContext before
 * loading this module.
 */
package net.fenrolio.app

import net.fenrolio.app.account.AndroidAccountRepository
import net.fenrolio.app.platform.AndroidBuildInfo
import net.fenrolio.app.platform.AndroidResourceHandler
import net.fenrolio.app.platform.AndroidShareHandler
import net.fenrolio.app.platform.BuildInfo
import net.fenrolio.app.platform.ResourceHandler
import net.fenrolio.app.platform.ShareHandler
import net.fenrolio.app.viewmodel.account.AccountViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

val appModule = module {
    single<BuildInfo> { AndroidBuildInfo(androidContext()) }
    single<ResourceHandler> { AndroidResourceHandler(androidContext()) }
    single<ShareHandler> { AndroidShareHandler(androidContext()) }
    single { AndroidAccountRepository(androidContext()) }
    // get() resolves the constructor's parameter by type; the repository above is bound only under
    // its own class.
    viewModel { AccountViewModel(get()) }
}
