package es.elvevex.utils.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import es.elvevex.utils.R;

/**
 * Tells the user that an ad follows; its button hands the message to the callback.
 */
public class AdDialog extends DialogFragment {

    public interface Callback {
        /**
         * Returns true when done, which dismisses the dialog.
         */
        boolean onAccept(String message);
    }

    private Callback mCallback;

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String message = getString(R.string.ad_message);
        AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setMessage(message)
                .setPositiveButton(R.string.ad_continue, null)
                .create();
        dialog.setOnShowListener(shown -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(view -> {
            if (mCallback == null || mCallback.onAccept(message)) dismiss();
        }));
        return dialog;
    }
}
