/*
 * Runs one of three locale jobs chosen by kind. Kind 0 only schedules kind 1 on a new
 * single-thread executor, and kind 1 calls StoreWriter.write. Any other kind, on SDK 33 or later
 * and only while a marker component is not yet enabled, applies stored language tags to the
 * platform's application locales when none are set. It then enables that component so later runs
 * skip the work, and it always ends by setting LocaleDelegate.localesSynced.
 */
package app.store;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import app.dispatch.DispatchTask;

import collection.ItemSetIterator;

import intl.Locales;
import intl.PlatformLocales;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import locale.LocaleDelegate;
import locale.LocaleDelegateImpl;
import locale.LocaleLists;
import locale.LocaleManagers;

import prefs.LocaleStore;

public final class LocaleWorker implements Runnable {
    public final Context context;
    public final int kind;

    public LocaleWorker(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // Core size 0, maximum 1 and zero keep-alive let the single worker thread end as
                // soon as its queue is empty.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new LocaleWorker(this.context, 1));
                return;
            case 1:
                StoreWriter.write(this.context, new DispatchTask(1), StoreWriter.DEFAULT_POOL, false);
                return;
            default:
                Context context = this.context;
                if (Build.VERSION.SDK_INT >= 33) {
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // State 1 is PackageManager's enabled state. The default and disabled states
                    // both let the sync run.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        Locales locales;
                        if (Build.VERSION.SDK_INT >= 33) {
                            ItemSetIterator iterator = new ItemSetIterator(LocaleDelegate.activeDelegates);
                            Object localeService = null;
                            while (iterator.hasNext()) {
                                LocaleDelegate delegate = (LocaleDelegate) ((WeakReference) iterator.next()).get();
                                if (delegate == null) {
                                    continue;
                                }
                                Context delegateContext = ((LocaleDelegateImpl) delegate).context;
                                if (delegateContext == null) {
                                    continue;
                                }
                                // Only the first live delegate with a context is consulted.
                                localeService = delegateContext.getSystemService("locale");
                                break;
                            }
                            if (localeService != null) {
                                locales = new Locales(new PlatformLocales(LocaleManagers.getApplicationLocales(localeService)));
                            } else {
                                locales = Locales.EMPTY;
                            }
                        } else {
                            locales = LocaleDelegate.requestedLocales;
                            if (locales == null) {
                                locales = Locales.EMPTY;
                            }
                        }
                        // An empty list means the platform holds no app locale yet, so the tags
                        // saved by LocaleStore are applied. If the locale service is missing,
                        // nothing is applied, but the component is still enabled.
                        if (locales.impl.list.isEmpty()) {
                            String languageTags = LocaleStore.readLanguageTags(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                LocaleManagers.setApplicationLocales(systemService, LocaleLists.forLanguageTags(languageTags));
                            }
                        }
                        // New state 1 enables the component, and flag 1 is PackageManager's
                        // DONT_KILL_APP, so the app keeps running. The check above then stops
                        // later runs from repeating this sync.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // The flag is set on every path through this branch, including SDK below 33 and an
                // already enabled component.
                LocaleDelegate.localesSynced = true;
                return;
        }
    }
}
