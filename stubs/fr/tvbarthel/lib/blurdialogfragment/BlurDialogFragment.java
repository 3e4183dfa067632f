// Stand-in for BlurDialogFragment (fr.tvbarthel.lib.blurdialogfragment; not served by any registry): a plain
// android.app.DialogFragment, without blurring what lies behind it.
package fr.tvbarthel.lib.blurdialogfragment;

import android.app.DialogFragment;

public class BlurDialogFragment extends DialogFragment {
}
