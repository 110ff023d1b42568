/*
 * The constructor inflates the layout and wires the cancel button. showdialog shows the dialog,
 * installs that view and calls PayDao.getPhone. Its reply rebuilds the list with one tappable row
 * per entry.
 */
package com.example.auction.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.dao.PayDao;
import com.example.auction.utils.UIHandler;
import com.example.auction.utils.httputils.Result;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 联系客服: lists the customer-service phones from the server; tapping one opens the dialer.
 */
public class PhoneDialog extends AlertDialog {
    private final Context context;
    private final View view;
    private final LinearLayout phoneList;

    public PhoneDialog(Context context) {
        super(context);
        this.context = context;
        // Inflated once here and installed by showdialog through setContentView.
        view = LayoutInflater.from(context).inflate(R.layout.phone_dialog, null);
        phoneList = view.findViewById(R.id.phone_list);
        view.findViewById(R.id.phone_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void showdialog() {
        // setContentView comes after show, since AlertDialog sets up its own content when first
        // created and would replace a view set earlier.
        show();
        setContentView(view);
        // A raw UIHandler: getData() is typed Object here, hence the toString before parsing.
        PayDao.getPhone(new UIHandler() {
            @Override
            public void onSuccess(Result result) throws Exception {
                // Expects an object with a data array; a null body or bad JSON throws out of
                // onSuccess and leaves the list untouched.
                JSONArray phones = new JSONObject(result.getData().toString()).getJSONArray("data");
                // Cleared first so that a second reply or a reopened dialog does not duplicate the
                // rows.
                phoneList.removeAllViews();
                for (int i = 0; i < phones.length(); i++) {
                    JSONObject phone = phones.getJSONObject(i);
                    final String number = phone.optString("phone");
                    // Inflated with the list as parent but not attached, so LinearLayout params
                    // apply; addView attaches it below.
                    TextView item = (TextView) LayoutInflater.from(context).inflate(R.layout.phone_item, phoneList, false);
                    item.setText(phone.optString("name") + "  " + number);
                    item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ACTION_DIAL opens the dialer with the number filled in and places no
                            // call itself.
                            context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
                            dismiss();
                        }
                    });
                    phoneList.addView(item);
                }
            }

            @Override
            public void onError(Result result) {
            }
        });
    }
}
