// Stand-in for the RongCloud IM SDK 2.x (not served by any registry): the image picker. It asks the system picker for one image and
// answers with it in Intent.EXTRA_RETURN_RESULT (a Uri list) and "sendOrigin" = false; cancelled when no picker exists.
package io.rong.imkit.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        if (pick.resolveActivity(getPackageManager()) == null) {
            finish();
            return;
        }
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            ArrayList<Uri> images = new ArrayList<>();
            images.add(data.getData());
            Intent result = new Intent();
            result.putParcelableArrayListExtra(Intent.EXTRA_RETURN_RESULT, images);
            result.putExtra("sendOrigin", false);
            setResult(RESULT_OK, result);
        }
        finish();
    }
}
