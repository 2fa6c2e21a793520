/*
 * Gives fragments a loading dialog, two toast helpers and a network-state hook. onActivityCreated
 * builds the dialog and registers an anonymous observer with NetStateReceiver. That observer
 * forwards connect and disconnect events to two private handlers, which only log. onDestroyView
 * unregisters that same observer. A subclass that overrides onActivityCreated must call super, or
 * the dialog stays null and no observer is registered.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.oblefen.mingluandroidpro.receiver.NetChangeObserver;
import com.oblefen.mingluandroidpro.receiver.NetStateReceiver;
import com.oblefen.mingluandroidpro.utils.NetUtils;
import com.oblefen.mingluandroidpro.utils.logger.LogF;
import com.oblefen.mingluandroidpro.views.CustomToast;
import com.oblefen.mingluandroidpro.views.loadingview.LoadViewHelper;
import com.oblefen.mingluandroidpro.views.loadingview.LoadingDialog;

/**
 * 类描述: Fragment基础类
 */

public class BaseFragment extends Fragment {

    /**
     * Built from the host activity in onActivityCreated, so it is null until that callback has
     * run.
     */
    private LoadingDialog mProgressDialog;
    private static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Kept in a field so onDestroyView removes the exact instance that was registered.
     */
    protected NetChangeObserver mNetChangeObserver = null;
    public LoadViewHelper helper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mProgressDialog = new LoadingDialog(getActivity());
        //网络状态监听
        mNetChangeObserver = new NetChangeObserver() {
            @Override
            public void onNetConnected(NetUtils.NetType type) {
                super.onNetConnected(type);
                onNetworkConnected(type);
            }

            @Override
            public void onNetDisConnect() {
                super.onNetDisConnect();
                onNetworkDisConnected();
            }
        };
        NetStateReceiver.registerObserver(mNetChangeObserver);
    }

    /**
     * 没网
     */
    private void onNetworkDisConnected() {
        // Private, so subclasses cannot override it; as written it only writes a debug log.
        LogF.d(TAG, getClass().getSimpleName() + "BaseFragment onNetworkDisConnected");
    }

    /**
     * 有网
     *
     * @param type
     */
    private void onNetworkConnected(NetUtils.NetType type) {
        LogF.d(TAG, getClass().getSimpleName() + "baseFragment onNetworkConnected ");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters the instance that onActivityCreated registered, so the receiver stops
        // calling into a fragment whose view is gone.
        NetStateReceiver.removeRegisterObserver(mNetChangeObserver);
    }

    public void showToast(String content) {
        new CustomToast(getActivity()).makeText(content);
    }

    public void showToast(int content) {
        // Skips the toast when the fragment is not attached, since getActivity() then returns
        // null.
        if (getActivity() != null)
            new CustomToast(getActivity()).setText(content);
    }

    public void showLoadingDialog() {
        if (!getActivity().isFinishing()) {
            if (!mProgressDialog.isShowing()) {
                // A tap outside the dialog does not close it, so it stays up until
                // dismissLoadingDialog runs.
                mProgressDialog.setCanceledOnTouchOutside(false);
                if (!getActivity().isFinishing()) {
                    mProgressDialog.show();
                }
            }
        }
    }

    public void dismissLoadingDialog() {
        // Nothing happens when the activity is finishing or the dialog is not showing, so calling
        // this twice does no harm.
        if (!getActivity().isFinishing()) {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    if (!getActivity().isFinishing()) {
                        mProgressDialog.dismiss();
                    }
                }
            }
        }
    }

}
