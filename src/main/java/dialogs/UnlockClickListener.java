/*
 * Handles a click by one of four actions chosen by kind, each reading a different pair of types
 * from first and second. Kind 0 opens a download page and closes the unlock dialog. Kind 1 queues
 * an image download through the system DownloadManager. Kind 2 passes an action item's action to
 * its view holder's listener. Any other value passes an organization's slug to the adapter's click
 * listener. A mismatch between kind and the stored types throws ClassCastException at the cast.
 */
package dialogs;

import kotlin.jvm.internal.Intrinsics;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import actions.ActionItem;
import actions.ActionViewHolder;

import no.talvevex.vibbo.feature.image.ImageFragment;

import organization.ui.OrganizationListAdapter;

import app.user.VibboOrganization;

public final class UnlockClickListener implements View.OnClickListener {

    public final int kind;

    public final Object first;

    public final Object second;

    public UnlockClickListener(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        // Stays null unless the system service turns out to be a DownloadManager, so the enqueue
        // step is skipped otherwise.
        DownloadManager downloadManager = null;
        switch (this.kind) {
            case 0:
                View targetView = (View) this.first;
                DialogFragment dialog = (UnlockAppDialogFragment) this.second;
                Intrinsics.checkNotNullParameter(targetView, "$view");
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                // ACTION_VIEW with a web URI lets the system pick an app, usually a browser, to
                // open the page.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://unlocapp.page.link/download"));
                // startActivity runs before dismiss. If no app handles the intent it throws
                // ActivityNotFoundException, and the dialog stays open.
                targetView.getContext().startActivity(intent);
                dialog.dismiss();
                return;
            case 1:
                ImageFragment imageFragment = (ImageFragment) this.first;
                String url = (String) this.second;
                Intrinsics.checkNotNullParameter(imageFragment, "this$0");
                Uri uri = Uri.parse(url);
                if (uri != null) {
                    // The notification remains after the download completes. The file name is the
                    // last path segment ("image" without one), with ".jpg" appended when it has no
                    // extension, so "photo" becomes "photo.jpg" and "a.png" stays "a.png".
                    String name = uri.getLastPathSegment() == null ? "image" : uri.getLastPathSegment();
                    // The file goes to the public Downloads directory, and the description text
                    // puts the full URI after the fixed prefix.
                    DownloadManager.Request request = new DownloadManager.Request(uri).setTitle("Download Image").setDescription(Intrinsics.stringPlus("Downloading image from ", uri)).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name.contains(".") ? name : name + ".jpg");
                    Context context = imageFragment.getActivity();
                    // When getActivity() returns null or the service is not a DownloadManager, the download
                    // is skipped silently.
                    Object systemService = context == null ? null : context.getSystemService(Context.DOWNLOAD_SERVICE);
                    if (systemService instanceof DownloadManager) {
                        downloadManager = (DownloadManager) systemService;
                    }
                    if (downloadManager != null) {
                        // The returned download id is discarded. After queuing, the system service
                        // carries out the download and shows the notification with no further
                        // calls from here.
                        downloadManager.enqueue(request);
                        return;
                    }
                    return;
                }
                return;
            case 2:
                ActionViewHolder holder = (ActionViewHolder) this.first;
                ActionItem item = (ActionItem) this.second;
                Intrinsics.checkNotNullParameter(holder, "this$0");
                Intrinsics.checkNotNullParameter(item, "$item");
                // Only the item's action is forwarded, not the item itself.
                holder.listener.onActionClicked(item.action);
                return;
            default:
                OrganizationListAdapter organizationListAdapter = (OrganizationListAdapter) this.first;
                VibboOrganization organization = (VibboOrganization) this.second;
                Intrinsics.checkNotNullParameter(organizationListAdapter, "this$0");
                Intrinsics.checkNotNullParameter(organization, "$item");
                OrganizationListAdapter.OrganizationClickListener organizationClickListener = organizationListAdapter.clickListener;
                if (organizationClickListener != null) {
                    organizationClickListener.onOrganizationSelected(organization.slug);
                    return;
                } else {
                    // Reached when the adapter's clickListener was never assigned. The exception
                    // names "listener", not the field's actual name.
                    Intrinsics.throwUninitializedPropertyAccessException("listener");
                    throw null;
                }
        }
    }
}
