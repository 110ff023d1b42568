/*
 * A LinearLayout that shows the spec list from a HomeEntity as a vertical RecyclerView and opens a
 * detail screen when a row is tapped. The constructor pulls the list into the bean field before
 * init runs, and the inner adapter reads that field on every count, bind and tap. Each row shows
 * an image, name, status label, time text and auction-type label, all derived from the spec's
 * status and auctionType. Tapping the header area starts MainActivity and then writes an "index"
 * entry into the "login" preferences.
 */
package com.example.auction.view.layout;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.auction.R;
import com.example.auction.act.BaseActivity;
import com.example.auction.act.MainActivity;
import com.example.auction.act.SpecDetailActivity;
import com.example.auction.act.SpecDetailActivity2;
import com.example.auction.entity.HomeEntity;
import com.example.auction.utils.ButtonUtils;
import com.example.auction.utils.ImageUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeHotzcLayout extends LinearLayout {
    private Context mcontext;
    private TextView remen;
    private RecyclerView recyclerview;
    private RelativeLayout rl_zc;
    private View view;
    /**
     * Stays null when the entity, its data or its spec list is null; the adapter then reports zero
     * rows.
     */
    private List<HomeEntity.DataBean.SpecListBean> bean;

    public HomeHotzcLayout(Context context, HomeEntity homeEntity) {
        super(context);

        if (homeEntity!=null&&homeEntity.getData()!=null&&homeEntity.getData().getSpecList()!=null){
            bean = homeEntity.getData().getSpecList();
        }
        // Must run after bean is set, because the adapter attached in init reads bean for its item
        // count.
        init(context);

    }

    private void init(Context context) {
        mcontext = context;
        // Inflating with this as root attaches the layout's children to this view and returns
        // this, so view and this are the same object; that is why rl_zc can be found with a plain
        // findViewById.
        view = LayoutInflater.from(mcontext).inflate(R.layout.home_hot_zc_layout, this);
        recyclerview = (RecyclerView) view.findViewById(R.id.recyclerview);
        remen = (TextView) view.findViewById(R.id.remen);
        rl_zc = (RelativeLayout) findViewById(R.id.rl_zc);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mcontext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        // Turning off nested scrolling leaves scrolling to an enclosing nested-scrolling parent
        // rather than the list.
        recyclerview.setNestedScrollingEnabled(false);
        recyclerview.setAdapter(new InnerAdapter());


        //点击事件
        rl_zc.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Debounced by the container's id, so a second tap within the ButtonUtils window
                // is ignored.
                if (ButtonUtils.isFastDoubleClick(R.id.rl_zc)) {
                    return;
                }
                Intent intent = new Intent(mcontext, MainActivity.class);
                mcontext.startActivity(intent);
                // The preference is written after startActivity is called; commit writes
                // synchronously on the click thread.
                SharedPreferences sp = mcontext.getSharedPreferences("login", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.putString("index", "Hotzcl");
                edit.commit();
            }
        });
    }
    


    /**
     * Pads to two digits when the value is below 10: 5 becomes "05", while 12 stays "12".
     */
    private String getTv(long risk) {
        if (risk >= 10) {
            return "" + risk;
        }
        return "0" + risk;
    }

    private void computeTime() {

    }

    public class InnerAdapter extends RecyclerView.Adapter<Holder> {

        @Override
        public int getItemCount() {
            return bean != null ? bean.size() : 0;
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The context must be a BaseActivity or this cast throws. With a null parent, the item
            // root's layout_ attributes are not applied.
            View inflate = View.inflate((BaseActivity) mcontext, R.layout.item_hot_zc, null);
            return new Holder(inflate);
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            // Any exception while binding is caught and printed, and the row's texts and tap
            // handler are then cleared so nothing from its previous binding remains.
            try {
                ImageLoader.getInstance().displayImage(bean.get(position).getHfileIds(), holder.img,
                        ImageUtil.getDisplayImageOptions(R.drawable.bg_common_gray));
                holder.txt_name.setText(bean.get(position).getSpecName());
                // A null status throws here and falls into the catch below. Status "1" splits on
                // auctionType, "2" has its own label, and any other value gets the ended label.
                if (bean.get(position).getStatus().equals("1")) {
                    if(bean.get(position).getAuctionType()==1){
                        holder.state.setText("待拍卖");
                    }else{
                        holder.state.setText("预展中");
                    }
                } else if (bean.get(position).getStatus().equals("2")) {
                    holder.state.setText("拍卖中");
                } else {
                    holder.state.setText("已结束");
                }
                // Type 1 rows show the end time; all other types show the start time.
                if(bean.get(position).getAuctionType()==1){
                    holder.txt_time.setText(bean.get(position).getEndTime());
                }else{
                    holder.txt_time.setText(bean.get(position).getStartTime());
                }
                // The time view is visible only for type 1 rows and is GONE otherwise, so recycled
                // rows must always be reset in both branches.
                if(bean.get(position).getAuctionType()==1){
                    holder.auction_type.setText("限时拍");
                    holder.time.setVisibility(View.VISIBLE);
                }else{
                    holder.auction_type.setText("同步拍");
                    holder.time.setVisibility(View.GONE);
                }
                // The listener captures the bind-time position but reads bean when tapped, so it
                // follows whatever the list holds then.
                holder.view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The debounce key 1 is shared by every row, so a quick tap on a second
                        // row is also ignored.
                        if (ButtonUtils.isFastDoubleClick(1)) {
                            return;
                        }
                        // Type 1 opens SpecDetailActivity2 and other types open
                        // SpecDetailActivity. Both get the same extras, with the spec id under
                        // both "id" and "specId".
                        if(bean.get(position).getAuctionType()==1) {
                            Intent intent = new Intent(mcontext, SpecDetailActivity2.class);
                            intent.putExtra("id", bean.get(position).getSpecId());
                            intent.putExtra("specId", bean.get(position).getSpecId());
                            intent.putExtra("specNum", bean.get(position).getSpecNum());
                            intent.putExtra("auctionId", bean.get(position).getAuctionId());
                            intent.putExtra("title", bean.get(position).getSpecName());
                            mcontext.startActivity(intent);
                        }else {
                            Intent intent = new Intent(mcontext, SpecDetailActivity.class);
                            intent.putExtra("id", bean.get(position).getSpecId());
                            intent.putExtra("specId", bean.get(position).getSpecId());
                            intent.putExtra("specNum", bean.get(position).getSpecNum());
                            intent.putExtra("auctionId", bean.get(position).getAuctionId());
                            intent.putExtra("title", bean.get(position).getSpecName());
                            mcontext.startActivity(intent);
                        }
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
                holder.view.setOnClickListener(null);
                holder.txt_name.setText("");
                holder.state.setText("");
                holder.txt_time.setText("");
                holder.auction_type.setText("");
            }
        }
    }

    /**
     * Looks up the row's child views once so binding does not repeat findViewById.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        
        private View view;
        private ImageView img;
        private TextView state;
        private TextView auction_type;
        private TextView txt_name;
        private TextView txt_time;
        private TextView time;
        
        public Holder(View itemView) {
            super(itemView);
            // The whole row, used as the tap target in onBindViewHolder.
            view = itemView;
            img = (ImageView) itemView.findViewById(R.id.img);
            txt_name = (TextView) itemView.findViewById(R.id.txt_name);
            txt_time = (TextView) itemView.findViewById(R.id.txt_time);
            auction_type = (TextView) itemView.findViewById(R.id.auction_type);
            state = (TextView) itemView.findViewById(R.id.state);
            time = (TextView) itemView.findViewById(R.id.time);
        }
    }
}
