/*
 * A bottom action-sheet dialog, full width and 550 pixels tall, whose one text button closes it
 * and hands name, formId, needImage, needReturnDate and index to a registered OnSelectListener.
 * Widgets are built in onCreate, so they exist only once the dialog is first shown.
 */
package com.example.auction.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.auction.R;

public class ZhiFuQingXiTypeDialog extends AlertDialog {

    private OnSelectListener onSelectListener;
    Context context;
    String value;
    private TextView text_queding;
    private int be_selected_item = 0;
    /**
     * Package-private; index is set to 0 in the constructor, and the others keep Java defaults (0,
     * name null) until something assigns them.
     */
    int formId,needImage,needReturnDate,index;
    String name;
    private ImageView video_button,photo_button;

    public ZhiFuQingXiTypeDialog(Context context, String value) {
        super(context, R.style.ActionSheet);
        this.context = context;
        this.value = value;
        index = 0;

    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list_title, null);
        setContentView(view);
        text_queding = (TextView) view.findViewById(R.id.quxiao);
        video_button=(ImageView) view.findViewById(R.id.video_button);
        photo_button=(ImageView) view.findViewById(R.id.photo_button);
        
        
        
        text_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	
                // The dialog closes before the callback runs; setOnSelectListener must have been
                // called first, or this line throws NullPointerException.
                dismiss();
                onSelectListener.onSelect(name,formId,needImage,needReturnDate,index);
            }
        });
        
      
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Raw pixels rather than dp, so the sheet's physical height changes with screen density.
        int height = 550;

        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = height;
        params.gravity = Gravity.BOTTOM;
        // Window size and gravity are applied before initView sets the content view.
        onWindowAttributesChanged(params);
        initView(context);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
    	void onSelect(String name, int formId, int needImage, int needReturnDate, int index);
    		
    }
}
