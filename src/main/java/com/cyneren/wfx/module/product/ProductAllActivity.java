/*
 * Hosts one product-list fragment, chosen by the "mode" intent extra. The default mode shows
 * ProductAllFragment for a supplier. Mode 2 shows SupplierSelectProductFragment, which also gets
 * the team id. initView builds and commits the fragment into productAllLayout.
 */
package com.cyneren.wfx.module.product;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.cyneren.wfx.R;
import com.cyneren.wfx.module.BaseActivity;
import com.cyneren.wfx.module.team.SupplierSelectProductFragment;

public class ProductAllActivity extends BaseActivity {

    /**
     * Mode values read from the MODE extra; MODE_PRODUCTS is also the default when the extra is
     * absent.
     */
    public final static int MODE_PRODUCTS = 1;

    public final static int MODE_SELECT_PRODUCTS = 2;

    public final static String MODE = "mode";
    public final static String CREATED_AT = "created_at";
    public final static String SELL_COUNT = "sell_count";
    public final static String PRICE = "price";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentViewRes() {
        return R.layout.activity_productall_withfragment;
    }

    @Override protected void initView() {
        super.initView();
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();

        // Both extras may be null when the caller omits them, and they are passed to the fragment
        // as they are.
        String supplierId = getIntent().getStringExtra("supplier_id");
        String teamId = getIntent().getStringExtra("key_team_id");
        ProductAllFragment fragment = null;
        int mode = getIntent().getIntExtra(MODE, MODE_PRODUCTS);
        switch (mode) {
            case MODE_PRODUCTS:
                // The third argument is an empty string, and only the supplier id from the intent
                // is passed through.
                fragment = ProductAllFragment.newInstance(true, false,"",supplierId);
                break;

            case MODE_SELECT_PRODUCTS:
                // This is assignable to the ProductAllFragment variable, so
                // SupplierSelectProductFragment is a subtype of it.
                fragment = SupplierSelectProductFragment.newInstance(true, false,teamId,supplierId);
                break;
        }
        // replace clears whatever was in productAllLayout before adding the chosen fragment.
        ft.replace(R.id.productAllLayout, fragment);
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


}
