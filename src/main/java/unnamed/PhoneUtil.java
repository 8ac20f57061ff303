/*
 * Static helpers that build intents for dialing a number and adding it as a contact, and that put
 * a number on the clipboard.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * 电话号码：拨打、复制、存为联系人
 */
public class PhoneUtil {
    public static Intent createCallIntent(String phone) {
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        return new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
    }

    public static void copyPhone(Context context, String phone) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("phone", phone));
    }

    public static Intent createAddContactIntent(String phone) {
        // Opens the system contact editor with the phone field filled in; nothing is saved until
        // the user confirms.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
        return intent;
    }
}
