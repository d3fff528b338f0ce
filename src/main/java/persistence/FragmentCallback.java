package persistence;

import a7.b0_2;

import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;

import androidx.lifecycle.Observer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import databinding.FragmentActivityFeedBinding;
import databinding.FragmentAdministerResidentsBinding;
import databinding.FragmentContactBinding;

import io.sentry.ITransaction;
import io.sentry.Scope;
import io.sentry.SentryTracer;

import logging.Logger2;

import app.webview.WebViewState;

import no.talvevex.vibbo.core.extensions.FragmentExtensionsKt;
import no.talvevex.vibbo.feature.activityfeed.ActivityFeedFragment;
import no.talvevex.vibbo.feature.administerresidents.AdministerResidentsFragment;
import no.talvevex.vibbo.feature.announcements.AnnouncementsFragment;
import no.talvevex.vibbo.feature.contacts.ContactsFragment;
import no.talvevex.vibbo.feature.front_page.FrontPageFragment;
import no.talvevex.vibbo.feature.groups.GroupsFragment;
import no.talvevex.vibbo.feature.messages.MessagesFragment;
import no.talvevex.vibbo.feature.news.NewsFragment;
import no.talvevex.vibbo.feature.notifications.NotificationSettingsFragment;
import no.talvevex.vibbo.feature.user.UserProfileFragment;
import no.talvevex.vibbo.feature.user.UserResidenceFragment;

import webview.WebViews;

/**
 * One class serves several callbacks. The owner and target are cast to the types each method or
 * kind expects, so a kind paired with other objects throws ClassCastException.
 */
public final class FragmentCallback implements SqliteEventStore.Function, Scope.IWithTransaction, SwipeRefreshLayout.OnRefreshListener, Observer {
    public final int kind;
    public final Object owner;
    public final Object target;

    /**
     * The constructor takes owner, target, kind in that order, which differs from the field order.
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
        // The owner must be a SqliteEventStore and the target a transport context.
        final SqliteEventStore store = ((SqliteEventStore) this.owner);
        final z2.i_2 transportContext = ((z2.i_2) target);
        final Long contextId = store.getTransportContextId((SQLiteDatabase) db, transportContext);
        // Without a stored context id, FALSE is returned and the events query never runs. LIMIT 1
        // is enough because only existence matters, and HAS_NEXT_ROW turns it into a Boolean.
        return null == contextId
            ? Boolean.FALSE
            : (Boolean) SqliteEventStore.tryWithCursor(
            (store.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1"
                , new String[] {contextId.toString()})
            ), CursorFunction.HAS_NEXT_ROW);
    }

    @Override
    public final void accept(ITransaction span) {
        // Ignores kind and forwards the tracer, the scope and the span.
        SentryTracer.b((SentryTracer) owner, (Scope) target, span);
    }

    @Override
    public final void onRefresh() {
        // Each branch reloads its fragment's WebView with the client headers, then hides the
        // refresh indicator. The binding class cast for owner differs per branch.
        switch(kind) {
            case 11: {
                final FragmentContactBinding binding = (FragmentContactBinding) owner;
                final UserProfileFragment fragment = (UserProfileFragment) target;
                b0_2.h(binding, "$binding");
                b0_2.h(fragment, "this$0");
                WebView userProfileWebView = binding.webView;
                b0_2.g(userProfileWebView, "binding.userProfileWebView");
                WebViews.reload(userProfileWebView, fragment.getClient().headers);
                // Hides the indicator as soon as the reload call returns.
                binding.swipeRefreshLayout.setRefreshing(false);
                return;
            }
            case 9: {
                final FragmentAdministerResidentsBinding binding = (FragmentAdministerResidentsBinding) owner;
                final NewsFragment fragment = (NewsFragment) target;
                b0_2.h(binding, "$binding");
                b0_2.h(fragment, "this$0");
                WebView newsWebView = binding.webView;
                b0_2.g(newsWebView, "binding.newsWebView");
                WebViews.reload(newsWebView, fragment.getClient().headers);
                binding.swipeRefreshLayout.setRefreshing(false);
                return;
            }
            case 5: {
                final FragmentContactBinding binding = (FragmentContactBinding) owner;
                final ContactsFragment fragment = (ContactsFragment) target;
                b0_2.h(binding, "$binding");
                b0_2.h(fragment, "this$0");
                WebView contactWebView = binding.webView;
                b0_2.g(contactWebView, "binding.contactWebView");
                WebViews.reload(contactWebView, fragment.getClient().headers);
                binding.swipeRefreshLayout.setRefreshing(false);
                return;
            }
            case 4: {
                final FragmentActivityFeedBinding binding = (FragmentActivityFeedBinding) owner;
                final AnnouncementsFragment fragment = (AnnouncementsFragment) target;
                b0_2.h(binding, "$binding");
                b0_2.h(fragment, "this$0");
                WebView announcementsWebView = binding.webView;
                b0_2.g(announcementsWebView, "binding.announcementsWebView");
                WebViews.reload(announcementsWebView, fragment.getClient().headers);
                binding.swipeRefreshLayout.setRefreshing(false);
                return;
            }
            case 3: {
                final FragmentAdministerResidentsBinding binding = (FragmentAdministerResidentsBinding) owner;
                final AdministerResidentsFragment fragment = (AdministerResidentsFragment) target;
                b0_2.h(binding, "$binding");
                b0_2.h(fragment, "this$0");
                WebView administerResidentsWebView = binding.webView;
                b0_2.g(administerResidentsWebView, "binding.administerResidentsWebView");
                WebViews.reload(administerResidentsWebView, fragment.getClient().headers);
                binding.swipeRefreshLayout.setRefreshing(false);
                return;
            }
            case 2: {
                final FragmentActivityFeedBinding binding = (FragmentActivityFeedBinding) owner;
                final ActivityFeedFragment fragment = (ActivityFeedFragment) target;
                b0_2.h(binding, "$binding");
                b0_2.h(fragment, "this$0");
                WebView activityFeedWebView = binding.webView;
                b0_2.g(activityFeedWebView, "binding.activityFeedWebView");
                WebViews.reload(activityFeedWebView, fragment.getClient().headers);
                binding.swipeRefreshLayout.setRefreshing(false);
                return;
            }
            // Any kind not listed above, not only 1, ends up here as the user residence page.
            default: {
                final FragmentAdministerResidentsBinding binding = (FragmentAdministerResidentsBinding) owner;
                final UserResidenceFragment fragment = (UserResidenceFragment) target;
                b0_2.h(binding, "$binding");
                b0_2.h(fragment, "this$0");
                WebView userResidenceWebView = binding.webView;
                b0_2.g(userResidenceWebView, "binding.userResidenceWebView");
                WebViews.reload(userResidenceWebView, fragment.getClient().headers);
                binding.swipeRefreshLayout.setRefreshing(false);
                return;
            }
        }
    }

    @Override
    public final void onChanged(Object state) {
        // Each branch applies a WebViewState. Pull-to-refresh is off while a modal is shown, the
        // page loads only when its URL changed, and the one-time event is always passed on.
        switch(kind) {
            case 7: {
                final FragmentAdministerResidentsBinding binding = (FragmentAdministerResidentsBinding) owner;
                final GroupsFragment fragment = (GroupsFragment) target;
                final WebViewState $state = (WebViewState) state;
                b0_2.h(binding, "$binding");
                b0_2.h(fragment, "this$0");
                // Disables pull-to-refresh while a modal is open, so a swipe cannot reload
                // underneath it.
                binding.swipeRefreshLayout.setEnabled(!$state.modalIsShown);
                String url = b0.d_2.a("https://community.example/", $state.selectedSlug, "/grupper");
                // Skips loadUrl when the WebView already shows this URL, so repeated states with
                // the same slug do not reload the page.
                if(!b0_2.c(binding.webView.getUrl(), url)) {
                    binding.webView.loadUrl(url, fragment.getClient().headers);
                }
                // Runs whether or not the page was reloaded.
                FragmentExtensionsKt.handleOneTimeEvent(fragment, $state.event);
                return;
            }
            case 6: {
                final FragmentContactBinding binding = (FragmentContactBinding) owner;
                final FrontPageFragment fragment = (FrontPageFragment) target;
                final WebViewState $state = (WebViewState) state;
                b0_2.h(binding, "$binding");
                b0_2.h(fragment, "this$0");
                binding.swipeRefreshLayout.setEnabled(!$state.modalIsShown);
                String slug = $state.selectedSlug;

                // Logs the slug on every state change.
                Logger2.log(b0_2.p("SANITY CHECK slug is ", slug));

                // The front page uses the slug with no path after it.
                String url = b0_2.p("https://community.example/", slug);
                if(!b0_2.c(binding.webView.getUrl(), url)) {
                    binding.webView.loadUrl(url, fragment.getClient().headers);
                }
                FragmentExtensionsKt.handleOneTimeEvent(fragment, $state.event);
                return;
            }
            case 8: {
                final FragmentContactBinding binding = (FragmentContactBinding) owner;
                final MessagesFragment fragment = (MessagesFragment) target;
                final WebViewState $state = (WebViewState) state;
                b0_2.h(binding, "$binding");
                b0_2.h(fragment, "this$0");
                binding.swipeRefreshLayout.setEnabled(!$state.modalIsShown);
                String url = b0.d_2.a("https://community.example/", $state.selectedSlug, "/meldinger");
                if(!b0_2.c(binding.webView.getUrl(), url)) {
                    binding.webView.loadUrl(url, fragment.getClient().headers);
                }
                FragmentExtensionsKt.handleOneTimeEvent(fragment, $state.event);
                return;
            }
            // Any kind not listed above, not only 1, ends up here as the notification settings
            // page.
            default: {
                final FragmentActivityFeedBinding binding = (FragmentActivityFeedBinding) owner;
                final NotificationSettingsFragment fragment = (NotificationSettingsFragment) target;
                final WebViewState $state = (WebViewState) state;
                b0_2.h(binding, "$binding");
                b0_2.h(fragment, "this$0");
                binding.swipeRefreshLayout.setEnabled(!$state.modalIsShown);
                String url = b0.d_2.a("https://community.example/", $state.selectedSlug, "/varsler/innstillinger");
                if(!b0_2.c(binding.webView.getUrl(), url)) {
                    binding.webView.loadUrl(url, fragment.getClient().headers);
                }
                FragmentExtensionsKt.handleOneTimeEvent(fragment, $state.event);
                return;
            }
        }
    }
}
