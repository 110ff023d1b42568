/*
 * Builds a non-cancelable modal dialog whose title, message and buttons are chosen by the integer
 * type passed to the constructor, and forwards button presses to a Dialoginterface callback. The
 * constructor inflates the layout and fills it once through init, so the type cannot be changed
 * afterwards. setdata must supply the callback before the user presses a button, and showdialog
 * then shows the dialog, swaps in the inflated view and sizes it to most of the screen width. For
 * type 1 the message holds clickable titles: the agreement titles open TextActivity with the
 * agreement text from txt_1 or txt_2, and the privacy titles open WebViewActivity. The buttons do
 * not close the dialog, so the callback or caller must call dissmisslog.
 */
package com.example.auction.view.layout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.auction.R;
import com.example.auction.act.TextActivity;
import com.example.auction.act.WebViewActivity;
import com.example.auction.httpconfig.UrlUtils;
import com.example.auction.utils.Dialoginterface;

/**
 * 基于Dialog的自定义View
 */
public class AllDialogView extends AlertDialog {
    /**
     * Message area of the layout. For type 1 it is built by appending spans and gets a link
     * movement method; for the other types it is set with plain or HTML text.
     */
    private TextView title;
    /**
     * Both buttons are TextViews from the layout. Some types hide bt_cancel, and type 4 keeps the
     * layout's own confirm label.
     */
    private TextView bt_cancel, bt_confirm;
    /**
     * Root of the inflated layout. It is created in init and only attached to the window in
     * showdialog, after show() has run.
     */
    private View view;
    /**
     * Selects the content in init. Values 1 to 9 have branches, and any other value leaves the
     * layout's texts and visibilities as inflated.
     */
    private int type = 0;
    private TextView txt_title;
    /**
     * Hidden or shown as the layout defines it. Only type 4 makes it visible, under the remittance
     * text.
     */
    private TextView txt_money_info;
    /**
     * Receiver of the button clicks, set through setdata. The click listeners call it directly and
     * never check it for null.
     */
    private Dialoginterface dialoginterface;

    /**
     * The type is stored before init runs because init branches on it. The agreement strings txt_1
     * and txt_2 are field initializers, so Java assigns them after super(context) and before this
     * body runs.
     */
    public AllDialogView(int type, Context context) {
        super(context);
        this.type = type;
        init(context);
    }

    /**
     * Can be called before or after showdialog, because the listeners read the field only when a
     * button is clicked.
     */
    public void setdata(Dialoginterface data) {
        dialoginterface = data;
    }

    /**
     * Works in three steps: inflate the layout and look up its views, fill the texts for the
     * chosen type, then wire both buttons to the callback. The listeners are attached even when a
     * button is hidden.
     */
    private void init(Context context) {
        // Inflated with a null parent because the view is not placed in any hierarchy until
        // showdialog sets it as the window content.
        view = LayoutInflater.from(context).inflate(R.layout.all_dialog, null);
        title = (TextView) view.findViewById(R.id.title);
        bt_cancel = (TextView) view.findViewById(R.id.bt_cancel);
        bt_confirm = (TextView) view.findViewById(R.id.bt_confirm);
        txt_title = view.findViewById(R.id.txt_title);
        txt_money_info = view.findViewById(R.id.txt_money_info);
        // For type 1 the message reads as one paragraph in which each of the two titles appears
        // twice. Each occurrence gets its own SpannableString and its own ClickableSpan.
        if (type == 1) {
            // The span covers the whole string from 0 to its length, so the brackets are part of
            // the clickable area.
            SpannableString userText = new SpannableString("《用户注册协议》");
            //设置部分文字点击事件
            ClickableSpan clickableSpan = new ClickableSpan() {
                // The text passed to TextActivity is read from txt_1 when the link is clicked, not
                // when the span is created.
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, TextActivity.class);
                    intent.putExtra("title", "《用户注册协议》");
                    intent.putExtra("txt", txt_1);
                    // Started through the dialog's own context. The context captured from the
                    // constructor is used only to build the Intent.
                    getContext().startActivity(intent);
                }

                // super applies the standard link styling, then the color is replaced with blue.
                // Keep this order, or the default link color would win.
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                }
            };
            // EXCLUSIVE_EXCLUSIVE keeps the span from growing over text later appended next to it
            // in the TextView buffer.
            userText.setSpan(clickableSpan, 0, userText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString privacyText = new SpannableString("《隐私条款》");
            // Opens the privacy page in WebViewActivity with a URL built from UrlUtils.online plus
            // a fixed route, a title, and an isrule flag.
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", UrlUtils.online + "/#/secret");
                    intent.putExtra("title", "《隐私条款》");
                    // WebViewActivity reads the isrule extra. Its effect is defined in that
                    // activity.
                    intent.putExtra("isrule", true);
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                }
            };
            privacyText.setSpan(clickableSpan1, 0, privacyText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The agreement title is rebuilt with a new span object, not by appending userText
            // again. Setting one span object a second time moves it to the new range, so only the
            // last occurrence would stay clickable.
            SpannableString userText1 = new SpannableString("《用户注册协议》");
            //设置部分文字点击事件
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, TextActivity.class);
                    intent.putExtra("title", "《用户注册协议》");
                    // The same click behavior as the first agreement link, but it passes txt_2 as
                    // the agreement text.
                    intent.putExtra("txt", txt_2);
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                }
            };
            // Same whole-string, exclusive span range as the first agreement title.
            userText1.setSpan(clickableSpan2, 0, userText1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            SpannableString privacyText1 = new SpannableString("《隐私条款》");
            // Separate privacy span for the second occurrence, for the same reason as the second
            // agreement span.
            ClickableSpan clickableSpan3 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("url", UrlUtils.online + "/#/secret");
                    intent.putExtra("title", "《隐私条款》");
                    intent.putExtra("isrule", true);
                    getContext().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(Color.BLUE);
                }
            };
            // Like the other spans, it covers the whole title string.
            privacyText1.setSpan(clickableSpan3, 0, privacyText1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Order of the appends: opening sentence, agreement link, "和", privacy link, middle
            // sentence, agreement link, "和", privacy link, closing sentence. Appending to the
            // TextView keeps the spans of each SpannableString.
            title.append(new SpannableString("请您务必仔细阅读、充分理解"));
            title.append(userText);
            title.append("和");
            title.append(privacyText);
            title.append("。您可以在“设置”中查看、变更、删除个人信息并管理您的授权。如您同意");
            title.append(userText1);
            title.append("和");
            title.append(privacyText1);
            title.append("，请点击“同意并继续”。");
            txt_title.setText("用户协议和隐私条款");
            bt_confirm.setText("同意并继续");
            bt_cancel.setText("暂不使用");
            // Without LinkMovementMethod the TextView does not send touches to the ClickableSpans,
            // so the titles would be colored but not clickable.
            title.setMovementMethod(LinkMovementMethod.getInstance());
        } else if (type == 2) {
            // Types 2 and 3 show one acknowledgment button. With cancel hidden, the user can leave
            // only through confirm.
            title.setText("网络竞投功能无法保证服务不会因网络技术故障而产生问题。如果您对网络竞投抱有任何疑虑，请勿采用该方式参与竞投，可以采用现场竞投或者委托竞投的方式参与竞投。");
            txt_title.setText("重要提示");
            bt_cancel.setVisibility(View.GONE);
            bt_confirm.setText("我已阅读");
        } else if (type == 3) {
            // Html.fromHtml turns the br tags into line breaks and colors the first rule's clause
            // with the font color. The result is a Spanned with no clickable parts, so no movement
            // method is set.
            title.setText(Html.fromHtml("1.每位竞买人在每件拍品的竞买过程中，<font color='#E21A43'>仅有一次提交半口价的机会（当存在半口价时）,请谨慎使用。</font><br>2.出价一旦提交将无法撤回，竞买人应当先行了解出价和竞价规则，并对自身的竞投行为负责。<br>3.本公司不再对禁止出境拍品标注“*”，由买受人自行向有关部门申请办理文物出境审核手续。<br/>4.所有成交价均已包含15%买家佣金。"));
            txt_title.setText("重要提示");
            bt_cancel.setVisibility(View.GONE);
            bt_confirm.setText("我已阅读");
        } else if (type == 4) {
            // Three lines split by \n. Type 4 keeps the layout's confirm label and shows
            // txt_money_info below this text.
            title.setText("开户名称：星桥艺术品公司 \n开户银行：中国工商银行示例支行\n银行账号：0000000000000000000");
            txt_title.setText("汇款信息");
            bt_cancel.setVisibility(View.GONE);
            txt_money_info.setVisibility(View.VISIBLE);

        } else if (type == 5) {
            // Type 5 is another notice with a single confirm button, labeled 确定.
            title.setText("买受人如需开具公司抬头发票，则必须通过公司汇款才可开具，具体要求请咨询财务部，请勿使用网络支付功能。");
            txt_title.setText("特别提示");
            bt_cancel.setVisibility(View.GONE);
            bt_confirm.setText("确定");
        } else if (type == 6) {
            // Types 6 to 8 are yes/no questions. The header is set to GONE, so the message fills
            // the top of the dialog, and both buttons stay visible with 取消 and 确定.
            title.setText("是否确认撤销邮寄申请？");
            txt_title.setText("");
            txt_title.setVisibility(View.GONE);
            bt_cancel.setText("取消");
            bt_confirm.setText("确定");
        } else if (type == 7) {
            // The same two-button layout as type 6. The header text is not cleared here, only
            // hidden.
            title.setText("是否确认申请退款？");
            txt_title.setVisibility(View.GONE);
            bt_cancel.setText("取消");
            bt_confirm.setText("确定");
        } else if (type == 8) {
            // Asks for confirmation before submitting a deduction request.
            title.setText("提交抵扣申请后，在财务确认之前，您的保证金暂被冻结，将会影响您的后续出价，是否确认提交？");
            txt_title.setVisibility(View.GONE);
            bt_cancel.setText("取消");
            bt_confirm.setText("确定");
        } else if (type == 9) {
            // Cancel is hidden before its label is set. The label takes effect only if the button
            // is made visible again.
            title.setText("保证金余额不足");
            bt_cancel.setVisibility(View.GONE);
            txt_title.setVisibility(View.GONE);
            bt_cancel.setText("取消");
            bt_confirm.setText("确定");
        }

        // Confirm forwards to the callback without dismissing. Combined with setCancelable(false),
        // the dialog stays open until dissmisslog is called.
        bt_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoginterface.confirm();
            }
        });
        // Still attached when bt_cancel is GONE. A hidden view gets no touches, so this listener
        // matters only for types that keep the button visible.
        bt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialoginterface.cancel();
            }
        });
    }

    /**
     * Call only after init has run, which the constructor guarantees. Each call calls show() again
     * and reapplies the content view and size.
     */
    public void showdialog() {
        // Turns off closing by the back key and by touching outside, so the dialog ends only
        // through dismiss.
        setCancelable(false);
        show();
        // Set after show(). AlertDialog installs its own layout the first time it is shown, so
        // replacing the content afterwards makes the inflated view the one displayed.
        getWindow().setContentView(view);
        Window window = getWindow();
        //设置对话框大小
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        // Width comes from the default display in pixels. For example, a 1080 px wide screen gives
        // (int)(1080 * 0.95) = 1026 px. Height is left as the window already has it.
        p.width = (int) (d.getWidth() * 0.95);    //宽度设置为屏幕的0.95
        //设置弹出位置
        p.gravity = Gravity.CENTER;
        // The changed attributes take effect only when written back. Editing p alone does not
        // resize the window.
        window.setAttributes(p);
    }

    /**
     * The only method in this class that closes the dialog. The callbacks wired in init must rely
     * on it, since setCancelable(false) blocks other ways out.
     */
    public void dissmisslog() {
        dismiss();
    }

    /**
     * Agreement text passed as the txt extra by the first agreement link. Chapters and articles
     * are separated by \n, so TextActivity receives the line breaks as they are.
     */
    String txt_1 = "第一章 总则\n" +
            "第一条：协议的适用范围\n" +
            "本协议适用于星桥艺术品公司（以下简称“星桥”）在特定拍卖专场，通过星桥官方网站、APP设置的网络竞投系统向竞买人提供的网络竞投服务。凡参加网络竞投的竞买人、买受人和其他相关各方必须仔细阅读并遵守本协议，并对自己参加交易活动的行为负责。如因未阅读本协议而引发的任何损失或责任均由行为人自行承担。\n" +
            "参与网络竞投的竞买人还应当阅读并遵守星桥拍卖协议（刊载于星桥官方网站、APP、拍卖图录）。本协议关于网络竞投的条款与星桥拍卖规则不一致的，应当优先适用本协议。\n" +
            "星桥可以通过在拍卖会场张贴公告，在星桥官方网站、APP发布公告，或者通过拍卖师在拍卖会上宣布的方式，对本协议及星桥拍卖规则进行修改。参与网络竞投的竞买人应当留意星桥发布的公告。星桥通过上述方式对本协议做出的修改，应当优先适用。\n" +
            "第二条：协议名词之定义\n" +
            "“出价”系指参与网络竞投的竞买人通过操作计算机等设备，向星桥拍卖现场的拍卖师发出并已被拍卖师及时知晓的对某一拍卖品的应价。\n" +
            "“拍中”系指竞买人通过网络竞投发出的出价，经拍卖师现场落槌或者以其他公开表示买定的方式予以确认，拍卖成交，该竞买人成为拍卖品的买受人。\n" +
            "“网络委托”系指竞买人不便实时参与网络竞投时，于拍卖标的开始拍卖、落槌前预先提交本人的最高出价，授权网络竞投平台为竞买人出价。由网络竞投平台自动按竞价阶梯出价，直至竞买成功或拍卖标的价格超过竞买人网络委托价为止。\n" +
            "第三条：瑕疵之担保\n" +
            "星桥对拍卖品的真伪及/或质量不承担瑕疵担保责任。星桥对拍卖品的任何描述、说明、意见，仅供竞买人及/或其代理人参考，在任何情况下均不构成对拍卖品真伪及/或质量的保证或担保。\n" +
            "所有拍卖品均以拍卖时的状态出售。因此，竞买人及/或其代理人应当亲自或委托专家审看拍卖品原物，并对自己所竞投某拍卖品的行为承担法律责任。\n" +
            "任何竞买人在星桥组织的拍卖活动中参与竞投的行为，应被视为该竞买人对其准备竞投的拍卖品的真伪、质量等情况已经进行全面的检验和评估，对该拍卖品的现状和价值感到满意。竞买人参与竞投的行为表明其愿意承担因此可能遇到的各种风险，并已放弃对该拍卖品的真伪及/或质量提出异议的权利。\n" +
            "第四条：竞买人之审看责任\n" +
            "竞买人及/或其代理人有责任自行了解有关拍卖品的实际状况并对自己竞投某拍卖品的行为承担法律责任。\n" +
            "星桥郑重建议，竞买人应在拍卖日前，以亲自鉴定、邀请专家共同查验或其他方式亲自审看拟竞投拍卖品之原物，自行判断该拍卖品的真伪及或质量是否与拍卖品图录以及其他形式的影像制品和宣传品所描述相符合，而不应依图录及影像制品和宣传品的描述做出决定。\n" +
            "第五条：特别提示\n" +
            "为最大限度地保障竞买人、买受人权益，参加网络竞投的竞买人务必提前熟悉网络竞投的操作，遇有疑难问题请提前向星桥咨询。在未能熟悉网络竞投的规则和操作程序之前，星桥建议勿采用网络竞投的方式参与竞投，可以采用现场竞投或委托竞投的方式参与竞投。\n" +
            "竞买人通过星桥官方网站、APP参与网络竞投，代表该竞买人在对本协议及星桥拍卖规则没有任何修改、限制或保留的情况下，接受本协议及星桥拍卖规则的约束。如竞买人不同意本协议及星桥拍卖规则中的任何条文，请勿参与网络竞投。\n" +
            "为保证网络竞投和拍卖活动的正常进行，竞买人不得使用任何装置、软件或程序干扰星桥官方网站、APP的正常运行，亦不得采取任何行动，对星桥服务器或系统造成不合理或异常庞大的负荷。\n" +
            "第六条：免责声明\n" +
            "网络竞投是星桥为方便竞买人提供的免费服务。竞买人须自行承担通过网络参与竞投的全部风险。星桥无法保证网站运行正确无误、能够持续运行或服务不会中断，亦不能保证网站或服务器不受计算机病毒或其他有害内容感染。星桥对竞买人在网络竞投中发生的出价错误、出价失败、出价延迟、出价无法到达拍卖师等不承担任何责任，包括但不限于以下错误或故障：\n" +
            "1. 任何原因引起的网络终端计算机及网络系统故障、失效、瘫痪；\n" +
            "2. 数据、图片传输错误或失真。\n" +
            "第二章 用户注册\n" +
            "第七条：注册信息\n" +
            "所有参与网络竞投的竞买人应当为成年的自然人，且确保提供真确、完备的最新个人资料，包括有效身份证件、联系电话、通信地址、银行账户等。如果提供的登记资料失实、不准确、过时或不完整，或者星桥有理由怀疑登记资料失实、不准确、过时或不完整，星桥有权暂停或终止注册或撤销注册，并拒绝其于目前或日后参与网络竞投。\n" +
            "法律禁止采用虚假、伪造、变造的个人资料进行交易。星桥一旦发现采用虚假、伪造、变造的个人资料或证件进行注册，星桥将立即予以拒绝或撤销，并依法移送有关机关查处。\n" +
            "星桥有权根据注册用户的资信状况和履行能力，酌情拒绝注册或参与网络竞投。\n" +
            "第八条：信息保密\n" +
            "竞买人有责任妥善保管注册信息，并不得转让他人。竞买人须对其名下的注册密码、账户进行的所有活动承担全部责任。竞买人在发现他人使用其密码等信息时，应当立即通知星桥。星桥对竞买人违反本条规定导致的任何损害概不承担责任。\n" +
            "星桥有义务为委托人、竞买人及买受人保守秘密，但有关国家机关依法向星桥搜集、调取相关信息的除外。\n" +
            "第九条：竞投保障\n" +
            "竞买人应当使用可靠、安全的终端设备，亲自登陆星桥官方网站、APP，按照网站系统提示逐步完成注册。竞买人务必保证有充裕的时间，准确无误地完成注册。\n" +
            "第十条：保证金\n" +
            "所有参加网络竞投的竞买人应当交纳不少于人民币1万元的保证金。竞买人可以在所交保证金的5倍以内（含5倍，以下简称“竞买额度”）参与竞价。如竞买人额度不敷需求，应以人民币1万元为一个单位增加保证金数额。竞买人已买受的拍卖品成交价金额累计（含15%的佣金）超过竞买额度的，该竞买人的出价无效。\n" +
            "参与网络竞投的竞买人应于欲参与的拍卖场次开始24小时前交纳保证金，逾期交纳的，星桥有权拒绝竞买。竞买人交纳保证金后，星桥将及时通知该竞买人的竞买资格审核结果。用于支付保证金的汇款账户信息与竞买人不一致的，应当在付款时清晰地加注备注（示例：“张三代李四支付保证金”）。若竞买人未能购得拍卖品，上述保证金在拍卖结束后五个工作日内，全额无息返还竞买人；若竞买人购得拍卖品，则抵作部分购买价款。若有余额，则于竞买人领取拍卖品后两个工作日内，无息返还至付款账户。\n" +
            "第三章 网络出价\n" +
            "第十一条：出价有效条件\n" +
            "竞买人在参与网络竞投前应当先行了解出价和竞价规则，每次出价前竞买人需自行确认出价金额无误，一旦出价将无法撤销，出价后页面会显示出价结果。\n" +
            "星桥不针对网络竞投提供电话委托和书面委托竞投服务，需要电话委托竞投和书面委托竞投的竞买人请按照星桥拍卖规则办理。\n" +
            "  第十二条：拍卖师的决定权\n" +
            "拍卖师有权代表星桥提高或降低竞价阶梯，有权拒绝任何应价。在出现争议时，拍卖师有权决定将拍卖品重新拍卖。\n" +
            "拍卖品的落槌价和最终买受人，均以星桥拍卖现场拍卖师公布的信息为准，参与网络竞投的竞买人和买受人不得对拍卖师的决定提出异议。\n" +
            "  第十三条：异常情况处理\n" +
            "当交易过程中出现异常情况，星桥有权根据实际情况做出相应处理。如遇网络堵塞或网络技术等原因引起竞买异常时，星桥授权拍卖师决定拍卖结果，而无需向任何竞买人和买受人承担责任。\n" +
            "因网络延时、竞买人自身出价环境等原因造成出价错误，不得作为要求取消交易的依据。\n" +
            "第十四条：买受人签名\n" +
            "拍卖品最高应价经拍卖师落槌或者以其他公开表示买定的方式确认后，若买受人为参与网络竞投的客户，则该买受人自动授权给星桥拍卖现场的工作人员代其签署《成交确认书》。\n" +
            " \n" +
            "第四章 结算及其他\n" +
            "第十五条：佣金\n" +
            "拍卖成交后，买受人自拍卖成交日（含成交日）起15日内付款，买受保税拍品的买受人，自收到香港提货通知日（含通知日）起7日内付清应付款项的，佣金可享受9折优惠；\n" +
            "参加钱币专场拍卖会的买受人，成交价金额累计超过人民币1000万元，或者参加中国书画、现当代艺术及瓷器工艺品专场拍卖会的买受人，成交价金额累计超过人民币2000万元，并且自拍卖成交日（含成交日）起15日内付清应付款项的，佣金可享受8折优惠；28日内付清应付款项的，佣金可享受9折优惠。\n" +
            "保税拍品的买受人参加钱币专场拍卖会，成交价金额累计超过人民币1000万元，或者参加中国书画、现当代艺术及瓷器工艺品专场拍卖会，成交价金额累计超过人民币2000万元，自收到香港提货通知日（含通知日）起7日内付清应付款项的，保税拍品的佣金可享受8折优惠；15日内付清应付款项的，保税拍品的佣金可享受9折优惠；其中非保税拍品部分的佣金优惠仍按前款执行；\n" +
            "不符合上述情形的买受人，均应支付相当于落槌价百分之十五的佣金；\n" +
            "以上日期计算均以相应款项实际到账为准。\n" +
            "第十六条：领取拍卖品\n" +
            "买受人须在拍卖成交日（含成交日）起二十八日内（至该日下午4点），于星桥指定地点领取所购买的拍卖品。若买受人未能在此期限内领取拍卖品，则因逾期造成对该拍卖品的搬运、储存及其他各项费用均由买受人承担，且买受人应承担其所购拍卖品毁损、灭失的风险。即使该拍卖品仍由星桥或其他代理人代为保管，星桥及其工作人员或其代理人对由于任何原因所致的该拍卖品毁损、灭失，不负任何责任。\n" +
            "拍卖品的包装和运输等事宜，依照星桥拍卖规则执行。\n" +
            "第十七条：免除责任\n" +
            "星桥对委托人或买受人的任何违约行为不承担责任。在委托人或买受人出现违约行为的情况下，星桥有权根据自己的判断决定是否向委托人或买受人披露另一方的名称和地址，使受到损害的一方得以通过法律诉讼或者其他合法方式获得损害赔偿。但是，星桥在向委托人或买受人披露该等资料之前，将采取合理步骤通知将被披露资料的一方。\n" +
            "第十八条：通知\n" +
            "竞买人在注册时应当填写真实有效的通信地址、联系电话等联系方式，若有变更，应立即书面告知星桥。如因联系方式不真实、不准确、不完整导致有关通知或文件无法有效送达的责任，由竞买人承担。\n" +
            "第十九条：争议解决\n" +
            "因依照本规则参加星桥拍卖活动的当事人各方之间发生的任何争议，如果通过协商不能解决，相关各方应向星桥住所地的中国法院提起诉讼。\n" +
            "解决该等争议的准据法应为中华人民共和国的法律。\n" +
            "第二十条：施行时间\n" +
            "本协议于2020年8月1日起施行。\n" +
            "第二十一条 解释权\n" +
            "在法律允许的范围内，星桥拥有本协议的最终解释权。\n";
    /**
     * Agreement text passed by the second agreement link of type 1. It is a separate field, read
     * at click time like txt_1.
     */
    String txt_2 = "第一章 总则\n" +
            "第一条：协议的适用范围\n" +
            "本协议适用于星桥艺术品公司（以下简称“星桥”）在特定拍卖专场，通过星桥官方网站、APP设置的网络竞投系统向竞买人提供的网络竞投服务。凡参加网络竞投的竞买人、买受人和其他相关各方必须仔细阅读并遵守本协议，并对自己参加交易活动的行为负责。如因未阅读本协议而引发的任何损失或责任均由行为人自行承担。\n" +
            "参与网络竞投的竞买人还应当阅读并遵守星桥拍卖协议（刊载于星桥官方网站、APP、拍卖图录）。本协议关于网络竞投的条款与星桥拍卖规则不一致的，应当优先适用本协议。\n" +
            "星桥可以通过在拍卖会场张贴公告，在星桥官方网站、APP发布公告，或者通过拍卖师在拍卖会上宣布的方式，对本协议及星桥拍卖规则进行修改。参与网络竞投的竞买人应当留意星桥发布的公告。星桥通过上述方式对本协议做出的修改，应当优先适用。\n" +
            "第二条：协议名词之定义\n" +
            "“出价”系指参与网络竞投的竞买人通过操作计算机等设备，向星桥拍卖现场的拍卖师发出并已被拍卖师及时知晓的对某一拍卖品的应价。\n" +
            "“拍中”系指竞买人通过网络竞投发出的出价，经拍卖师现场落槌或者以其他公开表示买定的方式予以确认，拍卖成交，该竞买人成为拍卖品的买受人。\n" +
            "“网络委托”系指竞买人不便实时参与网络竞投时，于拍卖标的开始拍卖、落槌前预先提交本人的最高出价，授权网络竞投平台为竞买人出价。由网络竞投平台自动按竞价阶梯出价，直至竞买成功或拍卖标的价格超过竞买人网络委托价为止。\n" +
            "第三条：瑕疵之担保\n" +
            "星桥对拍卖品的真伪及/或质量不承担瑕疵担保责任。星桥对拍卖品的任何描述、说明、意见，仅供竞买人及/或其代理人参考，在任何情况下均不构成对拍卖品真伪及/或质量的保证或担保。\n" +
            "所有拍卖品均以拍卖时的状态出售。因此，竞买人及/或其代理人应当亲自或委托专家审看拍卖品原物，并对自己所竞投某拍卖品的行为承担法律责任。\n" +
            "任何竞买人在星桥组织的拍卖活动中参与竞投的行为，应被视为该竞买人对其准备竞投的拍卖品的真伪、质量等情况已经进行全面的检验和评估，对该拍卖品的现状和价值感到满意。竞买人参与竞投的行为表明其愿意承担因此可能遇到的各种风险，并已放弃对该拍卖品的真伪及/或质量提出异议的权利。\n" +
            "第四条：竞买人之审看责任\n" +
            "竞买人及/或其代理人有责任自行了解有关拍卖品的实际状况并对自己竞投某拍卖品的行为承担法律责任。\n" +
            "星桥郑重建议，竞买人应在拍卖日前，以亲自鉴定、邀请专家共同查验或其他方式亲自审看拟竞投拍卖品之原物，自行判断该拍卖品的真伪及或质量是否与拍卖品图录以及其他形式的影像制品和宣传品所描述相符合，而不应依图录及影像制品和宣传品的描述做出决定。\n" +
            "第五条：特别提示\n" +
            "为最大限度地保障竞买人、买受人权益，参加网络竞投的竞买人务必提前熟悉网络竞投的操作，遇有疑难问题请提前向星桥咨询。在未能熟悉网络竞投的规则和操作程序之前，星桥建议勿采用网络竞投的方式参与竞投，可以采用现场竞投或委托竞投的方式参与竞投。\n" +
            "竞买人通过星桥官方网站、APP参与网络竞投，代表该竞买人在对本协议及星桥拍卖规则没有任何修改、限制或保留的情况下，接受本协议及星桥拍卖规则的约束。如竞买人不同意本协议及星桥拍卖规则中的任何条文，请勿参与网络竞投。\n" +
            "为保证网络竞投和拍卖活动的正常进行，竞买人不得使用任何装置、软件或程序干扰星桥官方网站、APP的正常运行，亦不得采取任何行动，对星桥服务器或系统造成不合理或异常庞大的负荷。\n" +
            "第六条：免责声明\n" +
            "网络竞投是星桥为方便竞买人提供的免费服务。竞买人须自行承担通过网络参与竞投的全部风险。星桥无法保证网站运行正确无误、能够持续运行或服务不会中断，亦不能保证网站或服务器不受计算机病毒或其他有害内容感染。星桥对竞买人在网络竞投中发生的出价错误、出价失败、出价延迟、出价无法到达拍卖师等不承担任何责任，包括但不限于以下错误或故障：\n" +
            "1. 任何原因引起的网络终端计算机及网络系统故障、失效、瘫痪；\n" +
            "2. 数据、图片传输错误或失真。\n" +
            "第二章 用户注册\n" +
            "第七条：注册信息\n" +
            "所有参与网络竞投的竞买人应当为成年的自然人，且确保提供真确、完备的最新个人资料，包括有效身份证件、联系电话、通信地址、银行账户等。如果提供的登记资料失实、不准确、过时或不完整，或者星桥有理由怀疑登记资料失实、不准确、过时或不完整，星桥有权暂停或终止注册或撤销注册，并拒绝其于目前或日后参与网络竞投。\n" +
            "法律禁止采用虚假、伪造、变造的个人资料进行交易。星桥一旦发现采用虚假、伪造、变造的个人资料或证件进行注册，星桥将立即予以拒绝或撤销，并依法移送有关机关查处。\n" +
            "星桥有权根据注册用户的资信状况和履行能力，酌情拒绝注册或参与网络竞投。\n" +
            "第八条：信息保密\n" +
            "竞买人有责任妥善保管注册信息，并不得转让他人。竞买人须对其名下的注册密码、账户进行的所有活动承担全部责任。竞买人在发现他人使用其密码等信息时，应当立即通知星桥。星桥对竞买人违反本条规定导致的任何损害概不承担责任。\n" +
            "星桥有义务为委托人、竞买人及买受人保守秘密，但有关国家机关依法向星桥搜集、调取相关信息的除外。\n" +
            "第九条：竞投保障\n" +
            "竞买人应当使用可靠、安全的终端设备，亲自登陆星桥官方网站、APP，按照网站系统提示逐步完成注册。竞买人务必保证有充裕的时间，准确无误地完成注册。\n" +
            "第十条：保证金\n" +
            "所有参加网络竞投的竞买人应当交纳不少于人民币1万元的保证金。竞买人可以在所交保证金的5倍以内（含5倍，以下简称“竞买额度”）参与竞价。如竞买人额度不敷需求，应以人民币1万元为一个单位增加保证金数额。竞买人已买受的拍卖品成交价金额累计（含15%的佣金）超过竞买额度的，该竞买人的出价无效。\n" +
            "参与网络竞投的竞买人应于欲参与的拍卖场次开始24小时前交纳保证金，逾期交纳的，星桥有权拒绝竞买。竞买人交纳保证金后，星桥将及时通知该竞买人的竞买资格审核结果。用于支付保证金的汇款账户信息与竞买人不一致的，应当在付款时清晰地加注备注（示例：“张三代李四支付保证金”）。若竞买人未能购得拍卖品，上述保证金在拍卖结束后五个工作日内，全额无息返还竞买人；若竞买人购得拍卖品，则抵作部分购买价款。若有余额，则于竞买人领取拍卖品后两个工作日内，无息返还至付款账户。\n" +
            "第三章 网络出价\n" +
            "第十一条：出价有效条件\n" +
            "竞买人在参与网络竞投前应当先行了解出价和竞价规则，每次出价前竞买人需自行确认出价金额无误，一旦出价将无法撤销，出价后页面会显示出价结果。\n" +
            "星桥不针对网络竞投提供电话委托和书面委托竞投服务，需要电话委托竞投和书面委托竞投的竞买人请按照星桥拍卖规则办理。\n" +
            "  第十二条：拍卖师的决定权\n" +
            "拍卖师有权代表星桥提高或降低竞价阶梯，有权拒绝任何应价。在出现争议时，拍卖师有权决定将拍卖品重新拍卖。\n" +
            "拍卖品的落槌价和最终买受人，均以星桥拍卖现场拍卖师公布的信息为准，参与网络竞投的竞买人和买受人不得对拍卖师的决定提出异议。\n" +
            "  第十三条：异常情况处理\n" +
            "当交易过程中出现异常情况，星桥有权根据实际情况做出相应处理。如遇网络堵塞或网络技术等原因引起竞买异常时，星桥授权拍卖师决定拍卖结果，而无需向任何竞买人和买受人承担责任。\n" +
            "因网络延时、竞买人自身出价环境等原因造成出价错误，不得作为要求取消交易的依据。\n" +
            "第十四条：买受人签名\n" +
            "拍卖品最高应价经拍卖师落槌或者以其他公开表示买定的方式确认后，若买受人为参与网络竞投的客户，则该买受人自动授权给星桥拍卖现场的工作人员代其签署《成交确认书》。\n" +
            " \n" +
            "第四章 结算及其他\n" +
            "第十五条：佣金\n" +
            "拍卖成交后，买受人自拍卖成交日（含成交日）起15日内付款，买受保税拍品的买受人，自收到香港提货通知日（含通知日）起7日内付清应付款项的，佣金可享受9折优惠；\n" +
            "参加钱币专场拍卖会的买受人，成交价金额累计超过人民币1000万元，或者参加中国书画、现当代艺术及瓷器工艺品专场拍卖会的买受人，成交价金额累计超过人民币2000万元，并且自拍卖成交日（含成交日）起15日内付清应付款项的，佣金可享受8折优惠；28日内付清应付款项的，佣金可享受9折优惠。\n" +
            "保税拍品的买受人参加钱币专场拍卖会，成交价金额累计超过人民币1000万元，或者参加中国书画、现当代艺术及瓷器工艺品专场拍卖会，成交价金额累计超过人民币2000万元，自收到香港提货通知日（含通知日）起7日内付清应付款项的，保税拍品的佣金可享受8折优惠；15日内付清应付款项的，保税拍品的佣金可享受9折优惠；其中非保税拍品部分的佣金优惠仍按前款执行；\n" +
            "不符合上述情形的买受人，均应支付相当于落槌价百分之十五的佣金；\n" +
            "以上日期计算均以相应款项实际到账为准。\n" +
            "第十六条：领取拍卖品\n" +
            "买受人须在拍卖成交日（含成交日）起二十八日内（至该日下午4点），于星桥指定地点领取所购买的拍卖品。若买受人未能在此期限内领取拍卖品，则因逾期造成对该拍卖品的搬运、储存及其他各项费用均由买受人承担，且买受人应承担其所购拍卖品毁损、灭失的风险。即使该拍卖品仍由星桥或其他代理人代为保管，星桥及其工作人员或其代理人对由于任何原因所致的该拍卖品毁损、灭失，不负任何责任。\n" +
            "拍卖品的包装和运输等事宜，依照星桥拍卖规则执行。\n" +
            "第十七条：免除责任\n" +
            "星桥对委托人或买受人的任何违约行为不承担责任。在委托人或买受人出现违约行为的情况下，星桥有权根据自己的判断决定是否向委托人或买受人披露另一方的名称和地址，使受到损害的一方得以通过法律诉讼或者其他合法方式获得损害赔偿。但是，星桥在向委托人或买受人披露该等资料之前，将采取合理步骤通知将被披露资料的一方。\n" +
            "第十八条：通知\n" +
            "竞买人在注册时应当填写真实有效的通信地址、联系电话等联系方式，若有变更，应立即书面告知星桥。如因联系方式不真实、不准确、不完整导致有关通知或文件无法有效送达的责任，由竞买人承担。\n" +
            "第十九条：争议解决\n" +
            "因依照本规则参加星桥拍卖活动的当事人各方之间发生的任何争议，如果通过协商不能解决，相关各方应向星桥住所地的中国法院提起诉讼。\n" +
            "解决该等争议的准据法应为中华人民共和国的法律。\n" +
            "第二十条：施行时间\n" +
            "本协议于2020年8月1日起施行。\n" +
            "第二十一条 解释权\n" +
            "在法律允许的范围内，星桥拥有本协议的最终解释权。\n";


}
