/*
 * Shows the user's usable coupons in a paged list and lets them redeem a new coupon by card number
 * and password. getCoupons requests page mPage, 10 coupons per page, for the current user.
 * Load-more increments mPage first, and a failed request rolls it back. Page 1 replaces the rows
 * and later pages append. Load-more turns off once the server's page count equals mPage.
 * convertCoupon submits a card and, on success, resets to page 1 and refetches. Links to the
 * invalid-coupon screen appear in the empty layout or the list footer, depending on the server's
 * isValid flag.
 */
package com.oblefen.mingluandroidpro.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.base.BaseActivity;
import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;
import com.oblefen.mingluandroidpro.bean.Bean4Coupon;
import com.oblefen.mingluandroidpro.bean.params.Params4ConvertCoupon;
import com.oblefen.mingluandroidpro.bean.params.Params4GetCoupon;
import com.oblefen.mingluandroidpro.bean.response.BaseResponse;
import com.oblefen.mingluandroidpro.bean.response.Res4GetCoupon;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4Coupon;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class Activity4MyCoupon extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.my_coupon_list)
    XRecyclerView mXRecyclerView;
    /**
     * Shown in place of the list whenever a response carries no usable coupons.
     */
    @BindView(R.id.no_use_coupon_lay)
    LinearLayout no_coupon_lay;
    @BindView(R.id.add_new_coupon_btn)
    TextView add_cou;

    /**
     * Invalid-coupon link inside the empty layout; its visibility follows isValid when the list is
     * empty.
     */
    @BindView(R.id.go_to_invalid_coupon_btn)
    TextView toInvalidPage;

    /**
     * Invalid-coupon link shown in the list state; its visibility follows isValid when coupons
     * exist.
     */
    @BindView(R.id.footer_go_to_invalid_coupon_btn)
    TextView footerToInvalidPage;

    private List<Bean4Coupon> mData = new ArrayList<>();
    private QuickAdapter mAdapter;
    private Mana4Coupon mMana4Coupon;

    /**
     * 1-based number of the most recently requested page. It is shared by onLoadMore, the
     * getCoupons callbacks and convertCoupon, which resets it to 1.
     */
    private int mPage = 1;

    public static void getInstance(Context context) {
        Intent intent = new Intent(context, Activity4MyCoupon.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_coupon);
        ButterKnife.bind(this);
        actionBarTitle.setText("我的优惠券");
        initView();
        getCoupons();
    }

    private void initView() {
        mMana4Coupon = (Mana4Coupon) ManagerHelper.getInstance().getManager(Mana4Coupon.class);

        Utils.initXrecycleView(this, mXRecyclerView);
        mXRecyclerView.setLoadingMoreEnabled(true);
        // Pull-to-refresh is off, so the list only changes through load-more, redemption, or the
        // first fetch from onCreate.
        mXRecyclerView.setPullRefreshEnabled(false);
        mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // mPage is incremented before the request because getCoupons builds its pagination
                // from mPage. On failure the callbacks step it back, so the next load-more asks
                // for the same page again.
                mPage++;
                getCoupons();
            }
        });

        mAdapter = new QuickAdapter<Bean4Coupon>(mContext, R.layout.item_coupon, mData) {
            @Override
            protected void convert(BaseAdapterHelper holder, Bean4Coupon bean) {
                holder.setText(R.id.coupon_bname, bean.bname);
                // Amounts are divided by 100 for display. For example, fprice 10000 gives
                // "满100元可用" and price 500 gives "5".
                holder.setText(R.id.coupon_f_price, "满" + (bean.fprice / 100) + "元可用");
                holder.setText(R.id.coupon_price, (bean.price / 100) + "");
                holder.setText(R.id.coupon_time_range, bean.startTime + "-" + bean.endTime);
                holder.setText(R.id.coupon_use_range, bean.ranges);
            }
        };
        mXRecyclerView.setAdapter(mAdapter);

        add_cou.setOnClickListener(this);

        toInvalidPage.setOnClickListener(this);

        footerToInvalidPage.setOnClickListener(this);
    }

    private void getCoupons() {
        Params4GetCoupon params = new Params4GetCoupon();
        // The userId is set only when the cached profile has a buyer; otherwise the request goes
        // out without one.
        Res4GetPersonInfor profile = Utils.getProfile(this);
        if (profile != null && profile.buyer != null) {
            params.userId = profile.buyer.userId;
        }
        Bean4CPpagination page = new Bean4CPpagination();
        page.numPerPage = 10;
        page.currentPage = mPage;
        params.pagination = page;

        showLoadingDialog();

        mMana4Coupon.getMyCoupon(this, params, new BaseActiDatasListener<Res4GetCoupon>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("获取卡券列表失败，请稍后重试");
                mXRecyclerView.stopAll();
                // The page never drops below 1, so a failed first load stays on page 1.
                if (mPage > 1) {
                    mPage--;
                }
            }

            @Override
            public void onSucces(Res4GetCoupon bean) {

                dismissLoadingDialog();
                mXRecyclerView.stopAll();
                // A non-200 code rolls the page back just as onError does. A 200 response with an
                // empty list keeps the advanced page.
                if (bean.code != 200 && mPage > 1) {
                    mPage--;
                }
                if (bean.code == 200) {
                    if (bean.avaList != null && bean.avaList.size() > 0) {
                        mXRecyclerView.setVisibility(View.VISIBLE);
                        no_coupon_lay.setVisibility(View.GONE);
                        // Page 1 replaces the existing rows, which is how a reload after
                        // redemption refreshes the list; later pages append.
                        if (mPage == 1) {
                            mData.clear();
                        }
                        mData.addAll(bean.avaList);
                        mAdapter.notifyDataSetChanged();
                        // For example, with pageNumCount 3, loading page 3 disables load-more.
                        // Only a successful redemption turns it back on.
                        if (bean.pagination != null && bean.pagination.pageNumCount == mPage) {
                            mXRecyclerView.setLoadingMoreEnabled(false);
                        }
                        // The footer is made visible only on page 1. On later pages, isValid 1
                        // leaves it as it is, and any other value hides it.
                        if (bean.isValid == 1) {
                            if (mPage == 1) {
                                footerToInvalidPage.setVisibility(View.VISIBLE);
                            }
                        } else {
                            footerToInvalidPage.setVisibility(View.GONE);
                        }
                    } else {
                        // This applies on any page. An empty avaList on a load-more page also
                        // hides the whole list and shows the empty layout.
                        mXRecyclerView.setVisibility(View.GONE);
                        no_coupon_lay.setVisibility(View.VISIBLE);
                        // isValid 0 hides the link and any other value shows it.
                        if (bean.isValid == 0) {
                            toInvalidPage.setVisibility(View.GONE);
                        } else {
                            toInvalidPage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    /**
     * id is sent as the card number and pass as the password, under the cached user's id when a
     * buyer is present.
     */
    private void convertCoupon(String id, String pass) {
        Res4GetPersonInfor profile = Utils.getProfile(this);
        Params4ConvertCoupon params = new Params4ConvertCoupon();
        if (profile != null && profile.buyer != null) {
            params.userId = profile.buyer.userId;
        }

        params.cardNum = id;
        params.passwd = pass;

        showLoadingDialog();

        mMana4Coupon.convertCoupon(this, params, new BaseActiDatasListener<BaseResponse>() {
            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showToast("兑换失败，请重试");

            }

            @Override
            public void onSucces(BaseResponse bean) {
                dismissLoadingDialog();
                if (bean.code == 200) {
                    // The previous last page may have disabled load-more, so it is re-enabled. The
                    // page resets to 1 so that getCoupons clears mData and reloads from the start.
                    mPage = 1;
                    mXRecyclerView.setLoadingMoreEnabled(true);
                    getCoupons();
                } else {
                    // For a non-200 code, the server's desc text is shown as the message.
                    showToast(bean.desc);
                }

            }
        });
    }

    /**
     * The confirm button is grey and has no listener until both fields are non-empty. Each field
     * has its own watcher running the same check, because either field may be filled last.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        View view = View.inflate(this, R.layout.dialog_add_coupon, null);
        final EditText cardNumEdit = (EditText) view.findViewById(R.id.add_coupon_card_num_edit);
        final EditText passEdit = (EditText) view.findViewById(R.id.add_coupon_card_pass_edit);
        final TextView sureT = (TextView) view.findViewById(R.id.add_coupon_sure_btn);
        TextView cancelT = (TextView) view.findViewById(R.id.add_coupon_cancel_btn);

        builder.setView(view);
        builder.setCancelable(true);
        final AlertDialog alertDialog = builder.create();

        cardNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, with a card number but an empty password, the button is grey and
                // taps do nothing. Typing a password turns it white, and a tap then redeems and
                // closes the dialog.
                if (!cardNumEdit.getText().toString().equals("") && !passEdit.getText().toString().equals("")) {
                    sureT.setTextColor(Color.parseColor("#ffffff"));
                    sureT.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            convertCoupon(cardNumEdit.getText().toString(), passEdit.getText().toString());
                            alertDialog.dismiss();
                        }
                    });
                } else {
                    sureT.setTextColor(Color.parseColor("#d7d7d7"));
                    sureT.setOnClickListener(null);
                }
            }
        });

        passEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (!cardNumEdit.getText().toString().equals("") && !passEdit.getText().toString().equals("")) {
                    sureT.setTextColor(Color.parseColor("#ffffff"));
                    sureT.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            convertCoupon(cardNumEdit.getText().toString(), passEdit.getText().toString());
                            alertDialog.dismiss();
                        }
                    });
                } else {
                    sureT.setTextColor(Color.parseColor("#d7d7d7"));
                    sureT.setOnClickListener(null);
                }
            }
        });

        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Once the dialog is on screen, the keyboard is opened on the card-number field.
                InputMethodManager inputManager =
                        (InputMethodManager) Activity4MyCoupon.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(cardNumEdit, 0);
            }
        });

        cancelT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

    @Override
    public void onClick(View view) {
        // Both invalid-coupon links open the same screen.
        switch (view.getId()) {
            case R.id.add_new_coupon_btn:
                showDialog();
                break;

            case R.id.go_to_invalid_coupon_btn:
                Activity4InvalidCoupon.getInstance(this);
                break;

            case R.id.footer_go_to_invalid_coupon_btn:
                Activity4InvalidCoupon.getInstance(this);
                break;

            default:
                break;
        }
    }
}
