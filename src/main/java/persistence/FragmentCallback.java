/*
 * Routes several unrelated callbacks through one object whose kind, owner and target are fixed at
 * construction and cast on each call. apply answers whether the event store holds any event for a
 * transport context; accept clears a Sentry scope's transaction; onRefresh and onChanged serve
 * swipe-to-refresh WebView screens, where kind picks the screen, owner is its view binding and
 * target its fragment. onRefresh reloads the screen's WebView with the fragment client's headers
 * and stops the refresh indicator; onChanged applies a WebViewState by toggling pull-to-refresh,
 * loading the slug-derived page when it differs, then handing the state's event to the fragment.
 */
package persistence;

import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.logging.Logger;

import com.google.android.datatransport.runtime.TransportContext;

import io.sentry.ITransaction;
import io.sentry.Scope;

import kotlin.jvm.internal.Intrinsics;

import app.webview.WebViewState;

import no.talvevex.vibbo.core.extensions.FragmentExtensionsKt;
import no.talvevex.vibbo.databinding.ActivityFeedFragmentBinding;
import no.talvevex.vibbo.databinding.AdministerResidentsFragmentBinding;
import no.talvevex.vibbo.databinding.AnnouncementsFragmentBinding;
import no.talvevex.vibbo.databinding.ContactsFragmentBinding;
import no.talvevex.vibbo.databinding.DetailFragmentBinding;
import no.talvevex.vibbo.databinding.FrontPageFragmentBinding;
import no.talvevex.vibbo.databinding.GroupsFragmentBinding;
import no.talvevex.vibbo.databinding.MessagesFragmentBinding;
import no.talvevex.vibbo.databinding.NewsFragmentBinding;
import no.talvevex.vibbo.databinding.NotificationSettingsFragmentBinding;
import no.talvevex.vibbo.databinding.ThemesFragmentBinding;
import no.talvevex.vibbo.databinding.UserProfileFragmentBinding;
import no.talvevex.vibbo.databinding.UserResidenceFragmentBinding;
import no.talvevex.vibbo.feature.activityfeed.ActivityFeedFragment;
import no.talvevex.vibbo.feature.administerresidents.AdministerResidentsFragment;
import no.talvevex.vibbo.feature.announcements.AnnouncementsFragment;
import no.talvevex.vibbo.feature.contacts.ContactsFragment;
import no.talvevex.vibbo.feature.detail.DetailFragment;
import no.talvevex.vibbo.feature.front_page.FrontPageFragment;
import no.talvevex.vibbo.feature.groups.GroupsFragment;
import no.talvevex.vibbo.feature.messages.MessagesFragment;
import no.talvevex.vibbo.feature.news.NewsFragment;
import no.talvevex.vibbo.feature.notifications.NotificationSettingsFragment;
import no.talvevex.vibbo.feature.themes.ThemesFragment;
import no.talvevex.vibbo.feature.user.UserProfileFragment;
import no.talvevex.vibbo.feature.user.UserResidenceFragment;

import webview.WebViews;

/**
 * Owner and target must match the types the invoked method casts them to for the given kind,
 * otherwise that call throws ClassCastException.
 */
public final class FragmentCallback implements SqliteEventStore.Function, Scope.IWithTransaction, SwipeRefreshLayout.OnRefreshListener, Observer {
    /**
     * Selects the screen branch in onRefresh and onChanged; apply and accept ignore it. A value
     * with no matching case falls to each switch's default branch, which still casts to one
     * specific screen's types.
     */
    public final int kind;
    /**
     * Untyped first argument: the SqliteEventStore for apply, the finishing tracer for accept, or
     * a screen's view binding for the UI callbacks.
     */
    public final Object owner;
    /**
     * Untyped second argument: the TransportContext for apply, the Sentry Scope for accept, or the
     * screen's fragment for the UI callbacks.
     */
    public final Object target;

    /**
     * Stores the arguments without checks; wrong types or nulls surface only when a callback casts
     * or dereferences them.
     */
    public FragmentCallback(Object owner, Object target, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    /**
     * Whether any event is stored for the transport context.
     */
    @Override
    public final Object apply(Object db) {
        final SqliteEventStore store = ((SqliteEventStore) this.owner);
        final TransportContext transportContext = ((TransportContext) target);
        // The context id is looked up in the database passed in; a null id short-circuits to FALSE
        // without running the events query.
        final Long contextId = store.getTransportContextId((SQLiteDatabase) db, transportContext);
        // LIMIT 1 stops the query at the first matching row. HAS_NEXT_ROW was built with kind 1,
        // so CursorFunction.apply takes its default branch and returns moveToNext, which is TRUE
        // only when such a row exists. The id is bound as a query argument rather than
        // concatenated into the SQL.
        return null == contextId
            ? Boolean.FALSE
            : (Boolean) SqliteEventStore.tryWithCursor(
            (store.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1"
                , new String[] {contextId.toString()})
            ), CursorFunction.HAS_NEXT_ROW);
    }

    /**
     * Uses a reference comparison, so a different tracer object, even one equal by equals, leaves
     * the scope untouched.
     */
    @Override
    public final void accept(ITransaction span) {
        // Ignores kind; the owner is the finishing tracer and the target its scope, whose
        // transaction is cleared only while it is still this tracer.
        if (span == owner) ((Scope) target).clearTransaction();
    }

    /**
     * Each branch casts owner and target to one screen's binding and fragment, reloads that
     * screen's WebView with the fragment client's headers, then turns the swipe indicator off as
     * soon as the reload call returns.
     */
    @Override
    public final void onRefresh() {
        // Any kind not listed below takes the default branch and must carry the user-residence
        // binding and fragment.
        switch(kind) {
            case 11: {
                final UserProfileFragmentBinding binding = (UserProfileFragmentBinding) owner;
                final UserProfileFragment fragment = (UserProfileFragment) target;
                // The Kotlin checks throw immediately on a null binding or fragment, naming the
                // captured parameter, before any WebView is touched.
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                WebView userProfileWebView = binding.userProfileWebView;
                // Guards the WebView field against null before it is handed to the reload helper.
                Intrinsics.checkNotNullExpressionValue(userProfileWebView, "binding.userProfileWebView");
                // Headers are read from the fragment's client at refresh time, not captured when
                // this callback was built.
                WebViews.reload(userProfileWebView, fragment.getClient().headers);
                // Clears the refreshing state so the pull indicator stops; without it the spinner
                // would stay visible after the gesture.
                binding.swiperefresh.setRefreshing(false);
                return;
            }
            // News screen: same check, reload and stop sequence, on the news WebView.
            case 9: {
                final NewsFragmentBinding binding = (NewsFragmentBinding) owner;
                final NewsFragment fragment = (NewsFragment) target;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                WebView newsWebView = binding.newsWebView;
                Intrinsics.checkNotNullExpressionValue(newsWebView, "binding.newsWebView");
                WebViews.reload(newsWebView, fragment.getClient().headers);
                binding.swiperefresh.setRefreshing(false);
                return;
            }
            // Contacts screen: same sequence, using the binding's contactWebView field.
            case 5: {
                final ContactsFragmentBinding binding = (ContactsFragmentBinding) owner;
                final ContactsFragment fragment = (ContactsFragment) target;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                WebView contactWebView = binding.contactWebView;
                Intrinsics.checkNotNullExpressionValue(contactWebView, "binding.contactWebView");
                WebViews.reload(contactWebView, fragment.getClient().headers);
                binding.swiperefresh.setRefreshing(false);
                return;
            }
            // Announcements screen: same sequence on its WebView.
            case 4: {
                final AnnouncementsFragmentBinding binding = (AnnouncementsFragmentBinding) owner;
                final AnnouncementsFragment fragment = (AnnouncementsFragment) target;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                WebView announcementsWebView = binding.announcementsWebView;
                Intrinsics.checkNotNullExpressionValue(announcementsWebView, "binding.announcementsWebView");
                WebViews.reload(announcementsWebView, fragment.getClient().headers);
                binding.swiperefresh.setRefreshing(false);
                return;
            }
            // Resident administration screen: same sequence on its WebView.
            case 3: {
                final AdministerResidentsFragmentBinding binding = (AdministerResidentsFragmentBinding) owner;
                final AdministerResidentsFragment fragment = (AdministerResidentsFragment) target;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                WebView administerResidentsWebView = binding.administerResidentsWebView;
                Intrinsics.checkNotNullExpressionValue(administerResidentsWebView, "binding.administerResidentsWebView");
                WebViews.reload(administerResidentsWebView, fragment.getClient().headers);
                binding.swiperefresh.setRefreshing(false);
                return;
            }
            // Activity feed screen: same sequence on its WebView.
            case 2: {
                final ActivityFeedFragmentBinding binding = (ActivityFeedFragmentBinding) owner;
                final ActivityFeedFragment fragment = (ActivityFeedFragment) target;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                WebView activityFeedWebView = binding.activityFeedWebView;
                Intrinsics.checkNotNullExpressionValue(activityFeedWebView, "binding.activityFeedWebView");
                WebViews.reload(activityFeedWebView, fragment.getClient().headers);
                binding.swiperefresh.setRefreshing(false);
                return;
            }
            // Cases 6, 7, 10 and 13 skip the Kotlin null checks, so a null binding or fragment
            // fails as a NullPointerException at the first field access instead of at a named
            // check.
            case 6: {
                final FrontPageFragmentBinding binding = (FrontPageFragmentBinding) owner;
                final FrontPageFragment fragment = (FrontPageFragment) target;
                WebViews.reload(binding.frontPageWebView, fragment.getClient().headers);
                binding.swiperefresh.setRefreshing(false);
                return;
            }
            case 7: {
                final GroupsFragmentBinding binding = (GroupsFragmentBinding) owner;
                final GroupsFragment fragment = (GroupsFragment) target;
                WebViews.reload(binding.groupsWebView, fragment.getClient().headers);
                binding.swiperefresh.setRefreshing(false);
                return;
            }
            case 10: {
                final NotificationSettingsFragmentBinding binding = (NotificationSettingsFragmentBinding) owner;
                final NotificationSettingsFragment fragment = (NotificationSettingsFragment) target;
                WebViews.reload(binding.notificationSettingsWebView, fragment.getClient().headers);
                binding.swiperefresh.setRefreshing(false);
                return;
            }
            case 13: {
                final DetailFragmentBinding binding = (DetailFragmentBinding) owner;
                final DetailFragment fragment = (DetailFragment) target;
                WebViews.reload(binding.detailWebView, fragment.getClient().headers);
                binding.swiperefresh.setRefreshing(false);
                return;
            }
            // Reached by kind 12 and by every kind without its own case; the casts throw
            // ClassCastException unless owner and target are the user-residence binding and
            // fragment.
            default: {
                final UserResidenceFragmentBinding binding = (UserResidenceFragmentBinding) owner;
                final UserResidenceFragment fragment = (UserResidenceFragment) target;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                WebView userResidenceWebView = binding.userResidenceWebView;
                Intrinsics.checkNotNullExpressionValue(userResidenceWebView, "binding.userResidenceWebView");
                WebViews.reload(userResidenceWebView, fragment.getClient().headers);
                binding.swiperefresh.setRefreshing(false);
                return;
            }
        }
    }

    /**
     * Applies an emitted WebViewState to one screen: pull-to-refresh is disabled while a modal is
     * shown, the target URL is built from a fixed base, the selected slug and a screen-specific
     * path, the WebView loads it only when its current URL differs, and the state's one-time event
     * is handed to the fragment last.
     */
    @Override
    public final void onChanged(Object state) {
        // Kind 10 has no case here, so it and any unlisted value reach the notification-settings
        // default.
        switch(kind) {
            case 7: {
                final GroupsFragmentBinding binding = (GroupsFragmentBinding) owner;
                final GroupsFragment fragment = (GroupsFragment) target;
                // The cast throws ClassCastException if the observed value is not a WebViewState;
                // a null state passes the cast but fails at the first field read.
                final WebViewState webViewState = (WebViewState) state;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // While a modal is shown the refresh layout is disabled, so a pull gesture cannot
                // start onRefresh's reload underneath it.
                binding.swiperefresh.setEnabled(!webViewState.modalIsShown);
                // With slug abc this gives the base followed by abc/grupper; a null slug is
                // concatenated as the text null.
                String url = "https://community.example/" + webViewState.selectedSlug + "/grupper";
                // Intrinsics.areEqual is null-safe, so a WebView with no URL yet compares unequal
                // and loads; an equal URL skips the load, so repeated emissions with an unchanged
                // slug do not restart the page.
                if(!Intrinsics.areEqual(binding.groupsWebView.getUrl(), url)) {
                    // The client's headers go with this load as well as with later reloads.
                    binding.groupsWebView.loadUrl(url, fragment.getClient().headers);
                }
                // Runs on every emission after the URL sync, whether or not a load was started.
                FragmentExtensionsKt.handleOneTimeEvent(fragment, webViewState.event);
                return;
            }
            case 6: {
                final FrontPageFragmentBinding binding = (FrontPageFragmentBinding) owner;
                final FrontPageFragment fragment = (FrontPageFragment) target;
                final WebViewState webViewState = (WebViewState) state;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                binding.swiperefresh.setEnabled(!webViewState.modalIsShown);
                String slug = webViewState.selectedSlug;

                // Logs the raw slug on every emission, before the URL is built.
                Logger.log(Intrinsics.stringPlus("SANITY CHECK slug is ", slug));

                // The front page uses the slug alone with no path suffix: slug abc gives the base
                // followed by abc; stringPlus turns a null slug into the text null.
                String url = Intrinsics.stringPlus("https://community.example/", slug);
                if(!Intrinsics.areEqual(binding.frontPageWebView.getUrl(), url)) {
                    binding.frontPageWebView.loadUrl(url, fragment.getClient().headers);
                }
                FragmentExtensionsKt.handleOneTimeEvent(fragment, webViewState.event);
                return;
            }
            // Messages screen: same load-if-different rule, with the meldinger path segment after
            // the slug.
            case 8: {
                final MessagesFragmentBinding binding = (MessagesFragmentBinding) owner;
                final MessagesFragment fragment = (MessagesFragment) target;
                final WebViewState webViewState = (WebViewState) state;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                binding.swiperefresh.setEnabled(!webViewState.modalIsShown);
                String url = "https://community.example/" + webViewState.selectedSlug + "/meldinger";
                if(!Intrinsics.areEqual(binding.messagesWebView.getUrl(), url)) {
                    binding.messagesWebView.loadUrl(url, fragment.getClient().headers);
                }
                FragmentExtensionsKt.handleOneTimeEvent(fragment, webViewState.event);
                return;
            }
            // From here down to the default, branches omit the Kotlin parameter checks; a null
            // owner or target fails at the swiperefresh field read instead.
            case 3: {
                final AdministerResidentsFragmentBinding binding = (AdministerResidentsFragmentBinding) owner;
                final AdministerResidentsFragment fragment = (AdministerResidentsFragment) target;
                final WebViewState webViewState = (WebViewState) state;
                binding.swiperefresh.setEnabled(!webViewState.modalIsShown);
                String url = "https://community.example/" + webViewState.selectedSlug + "/administrer-beboere";
                if(!Intrinsics.areEqual(binding.administerResidentsWebView.getUrl(), url)) {
                    binding.administerResidentsWebView.loadUrl(url, fragment.getClient().headers);
                }
                FragmentExtensionsKt.handleOneTimeEvent(fragment, webViewState.event);
                return;
            }
            // Announcements screen: slug abc gives the base followed by abc/oppslag.
            case 4: {
                final AnnouncementsFragmentBinding binding = (AnnouncementsFragmentBinding) owner;
                final AnnouncementsFragment fragment = (AnnouncementsFragment) target;
                final WebViewState webViewState = (WebViewState) state;
                binding.swiperefresh.setEnabled(!webViewState.modalIsShown);
                String url = "https://community.example/" + webViewState.selectedSlug + "/oppslag";
                if(!Intrinsics.areEqual(binding.announcementsWebView.getUrl(), url)) {
                    binding.announcementsWebView.loadUrl(url, fragment.getClient().headers);
                }
                FragmentExtensionsKt.handleOneTimeEvent(fragment, webViewState.event);
                return;
            }
            // News screen: slug abc gives the base followed by abc/nyheter.
            case 9: {
                final NewsFragmentBinding binding = (NewsFragmentBinding) owner;
                final NewsFragment fragment = (NewsFragment) target;
                final WebViewState webViewState = (WebViewState) state;
                binding.swiperefresh.setEnabled(!webViewState.modalIsShown);
                String url = "https://community.example/" + webViewState.selectedSlug + "/nyheter";
                if(!Intrinsics.areEqual(binding.newsWebView.getUrl(), url)) {
                    binding.newsWebView.loadUrl(url, fragment.getClient().headers);
                }
                FragmentExtensionsKt.handleOneTimeEvent(fragment, webViewState.event);
                return;
            }
            // Activity feed screen: slug abc gives the base followed by abc/aktivitet.
            case 2: {
                final ActivityFeedFragmentBinding binding = (ActivityFeedFragmentBinding) owner;
                final ActivityFeedFragment fragment = (ActivityFeedFragment) target;
                final WebViewState webViewState = (WebViewState) state;
                binding.swiperefresh.setEnabled(!webViewState.modalIsShown);
                String url = "https://community.example/" + webViewState.selectedSlug + "/aktivitet";
                if(!Intrinsics.areEqual(binding.activityFeedWebView.getUrl(), url)) {
                    binding.activityFeedWebView.loadUrl(url, fragment.getClient().headers);
                }
                FragmentExtensionsKt.handleOneTimeEvent(fragment, webViewState.event);
                return;
            }
            // Contacts screen: slug abc gives the base followed by abc/kontakter, loaded into
            // contactWebView.
            case 5: {
                final ContactsFragmentBinding binding = (ContactsFragmentBinding) owner;
                final ContactsFragment fragment = (ContactsFragment) target;
                final WebViewState webViewState = (WebViewState) state;
                binding.swiperefresh.setEnabled(!webViewState.modalIsShown);
                String url = "https://community.example/" + webViewState.selectedSlug + "/kontakter";
                if(!Intrinsics.areEqual(binding.contactWebView.getUrl(), url)) {
                    binding.contactWebView.loadUrl(url, fragment.getClient().headers);
                }
                FragmentExtensionsKt.handleOneTimeEvent(fragment, webViewState.event);
                return;
            }
            // Profile screen: slug abc gives the base followed by abc/min-profil.
            case 11: {
                final UserProfileFragmentBinding binding = (UserProfileFragmentBinding) owner;
                final UserProfileFragment fragment = (UserProfileFragment) target;
                final WebViewState webViewState = (WebViewState) state;
                binding.swiperefresh.setEnabled(!webViewState.modalIsShown);
                String url = "https://community.example/" + webViewState.selectedSlug + "/min-profil";
                if(!Intrinsics.areEqual(binding.userProfileWebView.getUrl(), url)) {
                    binding.userProfileWebView.loadUrl(url, fragment.getClient().headers);
                }
                FragmentExtensionsKt.handleOneTimeEvent(fragment, webViewState.event);
                return;
            }
            // User-residence screen has an explicit case here, while onRefresh reaches the same
            // screen through its default branch.
            case 12: {
                final UserResidenceFragmentBinding binding = (UserResidenceFragmentBinding) owner;
                final UserResidenceFragment fragment = (UserResidenceFragment) target;
                final WebViewState webViewState = (WebViewState) state;
                binding.swiperefresh.setEnabled(!webViewState.modalIsShown);
                String url = "https://community.example/" + webViewState.selectedSlug + "/min-bolig";
                if(!Intrinsics.areEqual(binding.userResidenceWebView.getUrl(), url)) {
                    binding.userResidenceWebView.loadUrl(url, fragment.getClient().headers);
                }
                FragmentExtensionsKt.handleOneTimeEvent(fragment, webViewState.event);
                return;
            }
            case 13: {
                // The detail screen loads its own url argument; only the modal flag and the event
                // are applied here.
                final DetailFragmentBinding binding = (DetailFragmentBinding) owner;
                final DetailFragment fragment = (DetailFragment) target;
                final WebViewState webViewState = (WebViewState) state;
                // The modal flag still governs pull-to-refresh even though no URL is compared or
                // loaded.
                binding.swiperefresh.setEnabled(!webViewState.modalIsShown);
                FragmentExtensionsKt.handleOneTimeEvent(fragment, webViewState.event);
                return;
            }
            // Themes screen: slug abc gives the base followed by abc/tema, loaded into the
            // binding's themeWebView field.
            case 14: {
                final ThemesFragmentBinding binding = (ThemesFragmentBinding) owner;
                final ThemesFragment fragment = (ThemesFragment) target;
                final WebViewState webViewState = (WebViewState) state;
                binding.swiperefresh.setEnabled(!webViewState.modalIsShown);
                String url = "https://community.example/" + webViewState.selectedSlug + "/tema";
                if(!Intrinsics.areEqual(binding.themeWebView.getUrl(), url)) {
                    binding.themeWebView.loadUrl(url, fragment.getClient().headers);
                }
                FragmentExtensionsKt.handleOneTimeEvent(fragment, webViewState.event);
                return;
            }
            // Reached by kind 10 and any kind without a case; unlike most branches above, it keeps
            // the Kotlin null checks.
            default: {
                final NotificationSettingsFragmentBinding binding = (NotificationSettingsFragmentBinding) owner;
                final NotificationSettingsFragment fragment = (NotificationSettingsFragment) target;
                final WebViewState webViewState = (WebViewState) state;
                Intrinsics.checkNotNullParameter(binding, "$binding");
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                binding.swiperefresh.setEnabled(!webViewState.modalIsShown);
                // The path has two segments: slug abc gives the base followed by
                // abc/varsler/innstillinger.
                String url = "https://community.example/" + webViewState.selectedSlug + "/varsler/innstillinger";
                if(!Intrinsics.areEqual(binding.notificationSettingsWebView.getUrl(), url)) {
                    binding.notificationSettingsWebView.loadUrl(url, fragment.getClient().headers);
                }
                FragmentExtensionsKt.handleOneTimeEvent(fragment, webViewState.event);
                return;
            }
        }
    }
}
