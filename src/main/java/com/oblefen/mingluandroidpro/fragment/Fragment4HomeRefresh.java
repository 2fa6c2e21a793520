/*
 * Builds the home screen as a pull-to-refresh list. The list header holds an ad carousel, shortcut
 * tiles, three promoted products and configurable section titles, and the list rows are the first
 * five health reports. onActivityCreated and every pull-to-refresh fire the same five loaders.
 * Each loader sends its own request through a manager and, on reply, fills header views or the
 * shared lists mDatasHomeBottoms, mDatas4Banner and mHRData. The one click handler reads those
 * lists, so the product tiles and report rows only navigate after their loader has filled data.
 * The carousel uses cached ad data first and only asks the network when the cache is empty.
 */
package com.oblefen.mingluandroidpro.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.oblefen.mingluandroidpro.R;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseAdapterHelper;
import com.oblefen.mingluandroidpro.adapter.recycle.BaseQuickAdapter;
import com.oblefen.mingluandroidpro.adapter.recycle.QuickAdapter;
import com.oblefen.mingluandroidpro.bean.Bean4CPpagination;
import com.oblefen.mingluandroidpro.bean.Bean4HealthReport;
import com.oblefen.mingluandroidpro.bean.Bean4HomeBottom;
import com.oblefen.mingluandroidpro.bean.Bean4MainConfigItem;
import com.oblefen.mingluandroidpro.bean.Bean4QueryAd;
import com.oblefen.mingluandroidpro.bean.Bean4Webview;
import com.oblefen.mingluandroidpro.bean.params.Params4GetHealthReportList;
import com.oblefen.mingluandroidpro.bean.response.Res4GetConfig;
import com.oblefen.mingluandroidpro.bean.response.Res4GetHealthReport;
import com.oblefen.mingluandroidpro.bean.response.Res4GetPersonInfor;
import com.oblefen.mingluandroidpro.bean.response.Res4HomeBottom;
import com.oblefen.mingluandroidpro.bean.response.Res4MainConfig;
import com.oblefen.mingluandroidpro.bean.response.Res4QueryAd;
import com.oblefen.mingluandroidpro.manage.BaseActiDatasListener;
import com.oblefen.mingluandroidpro.manage.Mana4HealthReport;
import com.oblefen.mingluandroidpro.manage.Mana4Products;
import com.oblefen.mingluandroidpro.manage.Mana4ShopCar;
import com.oblefen.mingluandroidpro.manage.ManagerHelper;
import com.oblefen.mingluandroidpro.ui.Activity4Canerfilter;
import com.oblefen.mingluandroidpro.ui.Activity4HealthReportDetail;
import com.oblefen.mingluandroidpro.ui.Activity4HealthReports;
import com.oblefen.mingluandroidpro.ui.Activity4Login;
import com.oblefen.mingluandroidpro.ui.Activity4ProductDetailNew;
import com.oblefen.mingluandroidpro.ui.Activity4ProductResult;
import com.oblefen.mingluandroidpro.ui.Activity4StoragePower;
import com.oblefen.mingluandroidpro.ui.Activity4Webview;
import com.oblefen.mingluandroidpro.utils.BannerImgloder;
import com.oblefen.mingluandroidpro.utils.Urls;
import com.oblefen.mingluandroidpro.utils.Utils;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 介绍 使用RecycleView 来显示
 */
public class Fragment4HomeRefresh extends BaseFragment implements View.OnClickListener {
	/**
	 * Ad position tag sent to getData4Ad when no cached banner data is found.
	 */
	private static final String BANNERTAG = "1";//广告

	/**
	 * Ad position tag for the three promoted products shown in the header.
	 */
	private static final String BOTTOMTAG = "7";//底部文章推广

	/**
	 * Managers looked up from ManagerHelper in initView; the loaders call productsMana or HRMana,
	 * so initView must run before any loader.
	 */
	private Mana4Products productsMana;
	private Mana4HealthReport HRMana;
	private Mana4ShopCar manager;

	/**
	 * Header is inflated on its own and added to the list, so every header view below is found in
	 * it and not in the root layout.
	 */
	private View mHeaderView;

	private Banner mBanner;
	private TextView moreText;//更多按钮
	private TextView moreHR;
	private RelativeLayout SP_lay;//省钱 入口
	private RelativeLayout LW_lay;//减肥 入口
	private RelativeLayout HR_header_lay;//banner  下面的 健康报告栏目
	private RelativeLayout siweibi;
	private LinearLayout ketai;
	private LinearLayout aishai;
	private LinearLayout ctc;
	/**
	 * Slots for the three promoted products; initHeaderBottom fills them by list index 0 to 2 and
	 * onClick opens them by the same indices.
	 */
	private ImageView img1, img2, img3;
	private RelativeLayout hb_lay1, hb_lay2, hb_lay3;
	/**
	 * Shown or hidden by initConfig; config_text also gets its wording from getQueryConfig when an
	 * item has prior 2.
	 */
	private LinearLayout config_lay;
	private TextView config_text;
	private TextView tv_content1, tv_content2, tv_content3;

	/**
	 * Section titles, replaced by getQueryConfig only when the server sends non-empty text.
	 */
	private TextView main_health_report_title;
	private TextView main_recommend_title;
	private TextView main_siweibi_title;

	/**
	 * Promoted products in reply order; onClick maps hb_lay1..3 to indices 0..2 and checks the
	 * size first, so a tap before data arrives does nothing.
	 */
	private List<Bean4HomeBottom> mDatasHomeBottoms = new ArrayList<>();
	/**
	 * Banner entries from the network reply; each successful parse replaces the whole list, and
	 * the click listener reads it by position.
	 */
	private List<Bean4QueryAd> mDatas4Banner = new ArrayList<>();

	/**
	 * Backing list given to the QuickAdapter; initBottomMore clears and refills this same object
	 * so the adapter's reference stays valid.
	 */
	private List<Bean4HealthReport> mHRData = new ArrayList<>();


	/**
	 * Search keyword from the promoted-products reply, passed on by the more button; stays null
	 * until that reply has arrived.
	 */
	private String mKeyWord;

	/**
	 * List whose only rows are health reports; everything else lives in its header.
	 */
	private XRecyclerView mXRecyclerView;
	private QuickAdapter mBottomAdapter;

	/**
	 * Factory that attaches an empty Bundle as the fragment's arguments.
	 */
	public static Fragment4HomeRefresh newInstance() {
		Fragment4HomeRefresh fragment = new Fragment4HomeRefresh();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		// The supplied inflater and container are not used; initView inflates its layouts with
		// View.inflate and no parent.
		return initView();
	}

	/**
	 * Runs after onCreateView, so every view and manager the loader callbacks touch has already
	 * been set by initView.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initBannerData();
		initBottomMore();
		initConfig();
		initHeaderBottom();
		getQueryConfig();
	}

	private View initView() {
		// Managers are fetched on each view creation, before the loaders that depend on them run.
		productsMana = (Mana4Products) ManagerHelper.getInstance().getManager(Mana4Products.class);
		HRMana = (Mana4HealthReport) ManagerHelper.getInstance().getManager(Mana4HealthReport.class);
		manager = (Mana4ShopCar) ManagerHelper.getInstance()
				.getManager(Mana4ShopCar.class);


		View view = View.inflate(getActivity(), R.layout.fragment_home_refresh, null);
		mXRecyclerView = (XRecyclerView) view.findViewById(R.id.fragment_home_root_list);
		// Shared list setup is applied first; loading more is then switched off, so only
		// pull-to-refresh reloads and onLoadMore stays empty.
		Utils.initXrecycleView(getActivity(), mXRecyclerView);
		mXRecyclerView.setLoadingMoreEnabled(false);


		mHeaderView = View.inflate(getActivity(), R.layout.fragment_home_refresh_header, null);
		// The header is added before initBottomAdapter sets the adapter, so it appears above the
		// report rows.
		mXRecyclerView.addHeaderView(mHeaderView);
		mBanner = (Banner) mHeaderView.findViewById(R.id.bannerView);
		config_lay = (LinearLayout) mHeaderView.findViewById(R.id.config_lay);
		config_text = (TextView) mHeaderView.findViewById(R.id.config_text);
		main_siweibi_title = (TextView) mHeaderView.findViewById(R.id.main_siweibi_title);
		main_recommend_title = (TextView) mHeaderView.findViewById(R.id.main_recommend_title);
		main_health_report_title = (TextView) mHeaderView.findViewById(R.id.main_health_report_title);
		SP_lay = (RelativeLayout) mHeaderView.findViewById(R.id.storagePower);
		LW_lay = (RelativeLayout) mHeaderView.findViewById(R.id.loseWeight);
		HR_header_lay = (RelativeLayout) mHeaderView.findViewById(R.id.fragment_home_health_report_header_lay);
		moreHR = (TextView) mHeaderView.findViewById(R.id.health_report_tv_more);
		moreText = (TextView) mHeaderView.findViewById(R.id.tv_more);
		siweibi = (RelativeLayout) mHeaderView.findViewById(R.id.siweibi);
		ketai = (LinearLayout) mHeaderView.findViewById(R.id.ketai);
		aishai = (LinearLayout) mHeaderView.findViewById(R.id.aishai);
		ctc = (LinearLayout) mHeaderView.findViewById(R.id.ctc);
		img1 = (ImageView) mHeaderView.findViewById(R.id.home_bottom_img1);
		img2 = (ImageView) mHeaderView.findViewById(R.id.home_bottom_img2);
		img3 = (ImageView) mHeaderView.findViewById(R.id.home_bottom_img3);
		tv_content1 = (TextView) mHeaderView.findViewById(R.id.home_bottom_tv_content1);
		tv_content2 = (TextView) mHeaderView.findViewById(R.id.home_bottom_tv_content2);
		tv_content3 = (TextView) mHeaderView.findViewById(R.id.home_bottom_tv_content3);
		hb_lay1 = (RelativeLayout) mHeaderView.findViewById(R.id.home_bottom_lay1);
		hb_lay2 = (RelativeLayout) mHeaderView.findViewById(R.id.home_bottom_lay2);
		hb_lay3 = (RelativeLayout) mHeaderView.findViewById(R.id.home_bottom_lay3);
		// Every clickable header view routes to this fragment's onClick, which switches on the
		// view id.
		hb_lay1.setOnClickListener(this);
		hb_lay2.setOnClickListener(this);
		hb_lay3.setOnClickListener(this);
		SP_lay.setOnClickListener(this);
		LW_lay.setOnClickListener(this);
		moreText.setOnClickListener(this);
		siweibi.setOnClickListener(this);
		ketai.setOnClickListener(this);
		aishai.setOnClickListener(this);
		ctc.setOnClickListener(this);
		moreHR.setOnClickListener(this);

		// Called last because it needs mXRecyclerView to exist and binds the adapter to mHRData.
		initBottomAdapter();
		return view;
	}

	private void initBottomAdapter() {
		mBottomAdapter = new QuickAdapter<Bean4HealthReport>(getActivity(), R.layout.item_health_report, mHRData) {
			@Override
			protected void convert(BaseAdapterHelper holder, Bean4HealthReport bean) {
				// Each report row shows its title and loads its image from imgKey.
				holder.setText(R.id.health_report_item_title, bean.title);
				ImageView img = (ImageView) holder.getView(R.id.health_report_item_img);
				Utils.loadImage(getActivity(), img, bean.imgKey);
			}
		};
		mBottomAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				// Opens the tapped report's detail screen, using the position the adapter reports
				// to index mHRData.
				Activity4HealthReportDetail.getInstance(getActivity(), mHRData.get(position).id);
			}
		});
		mXRecyclerView.setAdapter(mBottomAdapter);
		mXRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				// A refresh re-runs the same five loaders; their callbacks call stopAll or
				// loadHomeProductComplete to end the refresh state.
				initBannerData();
				initBottomMore();
				initConfig();
				initHeaderBottom();
				getQueryConfig();
			}

			@Override
			public void onLoadMore() {

			}
		});
	}

	/**
	 * 初始化 健康报告栏目
	 */
	private void initBottomMore() {
		Params4GetHealthReportList params = new Params4GetHealthReportList();
		Bean4CPpagination pagination = new Bean4CPpagination();
		// Requests page 1 with 5 entries, so the home list shows at most five reports.
		pagination.numPerPage = 5;//只取5条
		pagination.currentPage = 1;//当前第一页
		params.pagination = pagination;
		HRMana.getHealthReportList(getActivity(), params, new BaseActiDatasListener<Res4GetHealthReport>() {
			@Override
			public void onError(Call call, Exception e) {
				// On a failed request the report section header is hidden and the list's loading
				// state is closed.
				HR_header_lay.setVisibility(View.GONE);
				mXRecyclerView.loadHomeProductComplete();
			}

			@Override
			public void onSucces(Res4GetHealthReport bean) {
				mXRecyclerView.stopAll();
				// Only a 200 code with a non-empty list replaces the rows; an empty list or
				// another code hides the section header instead.
				if (bean.code == 200) {
					if (bean.hdata != null && bean.hdata.size() > 0) {
						mHRData.clear();
						mHRData.addAll(bean.hdata);
						mBottomAdapter.notifyDataSetChanged();
						mXRecyclerView.loadHomeProductComplete();
					} else {
						HR_header_lay.setVisibility(View.GONE);
						mXRecyclerView.loadHomeProductComplete();
					}
				} else {
					HR_header_lay.setVisibility(View.GONE);
					mXRecyclerView.loadHomeProductComplete();
				}
			}
		});
	}

	/**
	 * 初始化 底部的三个产品
	 */
	private void initHeaderBottom() {
		// Asks for the ad slot tagged BOTTOMTAG; the reply carries the product list as a JSON
		// string.
		productsMana.getData4Ad(getActivity(), BOTTOMTAG, new BaseActiDatasListener<Res4QueryAd>() {

			@Override
			public void onError(Call call, Exception e) {
				showToast(getResources().getString(R.string.temps_network_timeout));
			}

			@Override
			public void onSucces(Res4QueryAd bean) {
				// Cleared before the reply is checked, so a failed code or a reply without a list
				// leaves the tiles inert while their labels keep earlier text.
				mDatasHomeBottoms.clear();
				if (bean != null && bean.code == 200) {
					Gson gson = new Gson();
					// strJson is parsed into Res4HomeBottom; a null result or missing list returns
					// early without updating the tiles.
					Res4HomeBottom res4HomeBottom = gson.fromJson(bean.strJson, Res4HomeBottom.class);
					if (res4HomeBottom == null || res4HomeBottom.list == null) {
						return;
					}
					mKeyWord = res4HomeBottom.keyWord;
					// Only the first three entries are drawn, but all are stored. For example, 5
					// entries fill three slots and store five, while 2 entries leave slot three
					// showing its earlier content.
					for (int i = 0; i < res4HomeBottom.list.size(); i++) {
						if (i == 0) {
							tv_content1.setText(res4HomeBottom.list.get(i).viceName);
							Utils.loadImage(getActivity(), img1, res4HomeBottom.list.get(i).relaImgkey);
						} else if (i == 1) {
							tv_content2.setText(res4HomeBottom.list.get(i).viceName);
							Utils.loadImage(getActivity(), img2, res4HomeBottom.list.get(i).relaImgkey);
						} else if (i == 2) {
							tv_content3.setText(res4HomeBottom.list.get(i).viceName);
							Utils.loadImage(getActivity(), img3, res4HomeBottom.list.get(i).relaImgkey);
						}
					}
					mDatasHomeBottoms.addAll(res4HomeBottom.list);
				} else {
					// A non-200 reply shows the server's desc text as a toast.
					showToast(bean.desc);
				}
			}

		});
	}

	/**
	 * 根据配置 显示/隐藏 配置栏目
	 */
	private void initConfig() {
		// Fetches a server flag that decides whether the config section is shown.
		productsMana.getConfig(getActivity(), new BaseActiDatasListener<Res4GetConfig>() {

			@Override
			public void onError(Call call, Exception e) {
				mXRecyclerView.stopAll();
				showToast(getResources().getString(R.string.temps_network_timeout));
			}

			@Override
			public void onSucces(Res4GetConfig bean) {
				mXRecyclerView.stopAll();
				if (bean.code == 200) {
					// A value of 1 hides both the section and its title; any other value shows
					// them.
					if (bean.config == 1) {//config=1时隐藏
						config_lay.setVisibility(View.GONE);
						config_text.setVisibility(View.GONE);
					} else {
						config_lay.setVisibility(View.VISIBLE);
						config_text.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * 首页栏目标题与背景初始化
	 */
	private void getQueryConfig() {
		// Loads home-screen wording and tile backgrounds from two config groups in scfs.
		productsMana.getQueryAll(getActivity(), new BaseActiDatasListener<Res4MainConfig>() {
			@Override
			public void onError(Call call, Exception e) {
				mXRecyclerView.stopAll();
				showToast(getResources().getString(R.string.temps_network_timeout));
			}

			@Override
			public void onSucces(Res4MainConfig bean) {
				mXRecyclerView.stopAll();
				if (bean.code == 200 && bean.scfs != null && bean.scfs.size() > 0) {
					// Group 0 maps prior 1 to 4 onto the siweibi title, config_text, the recommend
					// title and the report title. Empty fval keeps the current text, and a later
					// item with the same prior overwrites an earlier one.
					if (bean.scfs.get(0) != null && bean.scfs.get(0).items != null && bean.scfs.get(0).items.size() > 0) {
						List<Bean4MainConfigItem> items = bean.scfs.get(0).items;
						for (int i = 0; i < items.size(); i++) {
							if (items.get(i).prior == 1 && !"".equals(items.get(i).fval)) {
								main_siweibi_title.setText(items.get(i).fval);
							} else if (items.get(i).prior == 2 && !"".equals(items.get(i).fval)) {
								config_text.setText(items.get(i).fval);
							} else if (items.get(i).prior == 3 && !"".equals(items.get(i).fval)) {
								main_recommend_title.setText(items.get(i).fval);
							} else if (items.get(i).prior == 4 && !"".equals(items.get(i).fval)) {
								main_health_report_title.setText(items.get(i).fval);
							}
						}
					}
					// Group 1 is optional and maps prior 1 to 6 onto the backgrounds of the six
					// shortcut tiles. Each call passes a drawable as fallback, so a failed image
					// load still leaves a picture.
					if (bean.scfs.size() > 1 && bean.scfs.get(1) != null && bean.scfs.get(1).items != null && bean.scfs.get(1).items.size() > 0) {
						List<Bean4MainConfigItem> items = bean.scfs.get(1).items;
						for (int i = 0; i < items.size(); i++) {
							if (items.get(i).prior == 1 && !"".equals(items.get(i).fval)) {
								Utils.loadViewBackground(getActivity(), SP_lay, items.get(i).fval, R.drawable.ic_home_powerstorage);
							} else if (items.get(i).prior == 2 && !"".equals(items.get(i).fval)) {
								Utils.loadViewBackground(getActivity(), LW_lay, items.get(i).fval, R.drawable.ic_home_loseheight);
							} else if (items.get(i).prior == 3 && !"".equals(items.get(i).fval)) {
								Utils.loadViewBackground(getActivity(), siweibi, items.get(i).fval, R.drawable.ic_home_swb);
							} else if (items.get(i).prior == 4 && !"".equals(items.get(i).fval)) {
								Utils.loadViewBackground(getActivity(), ketai, items.get(i).fval, R.drawable.ic_home_ketai);
							} else if (items.get(i).prior == 5 && !"".equals(items.get(i).fval)) {
								Utils.loadViewBackground(getActivity(), aishai, items.get(i).fval, R.drawable.ic_home_aisai);
							} else if (items.get(i).prior == 6 && !"".equals(items.get(i).fval)) {
								Utils.loadViewBackground(getActivity(), ctc, items.get(i).fval, R.drawable.ic_home_ctc);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 初始化 banner 图
	 */
	private void initBannerData() {
		// Declared final so the banner click listener can read the cached list by position.
		final List<Bean4QueryAd> res4Banner1;
		res4Banner1 = Utils.getHomeBannerDatas(getActivity());
		// A non-empty cache is shown at once with no network request; otherwise the ad slot is
		// fetched below.
		if (res4Banner1 != null && res4Banner1.size() > 0) {
			List<String> imgpaths = new ArrayList<>();
			for (int i = 0; i < res4Banner1.size(); i++) {
                String imgkey = res4Banner1.get(i).imgKey;
                // Keys that do not start with "http" are taken as relative and prefixed with
                // Urls.Image_BaseAddr; full URLs are kept as they are.
                if (!imgkey.startsWith("http")) {
                  imgkey = Urls.Image_BaseAddr + imgkey;
                }
                imgpaths.add(imgkey);
			}
			mBanner.setImageLoader(new BannerImgloder());
			//设置图片集合
			mBanner.setImages(imgpaths);
			mBanner.setBannerAnimation(Transformer.Default);
			// Auto-play turns pages every 5000 ms with a centred circle indicator.
			mBanner.isAutoPlay(true);
			mBanner.setDelayTime(5000);
			mBanner.setIndicatorGravity(BannerConfig.CENTER);
			//设置banner样式
			mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
			mBanner.setOnBannerListener(new OnBannerListener() {
				@Override
				public void OnBannerClick(int position) {
					// Position indexes res4Banner1, which has the same order as imgpaths, so a tap
					// opens the matching ad's jump target.
					Bean4QueryAd bean4QueryAd = res4Banner1.get(position);
					jumpWebFromBanner(bean4QueryAd.jump, "活动");
				}

			});
			mBanner.start();
		} else {
			// Network path, taken only when the cache gave nothing.
			productsMana.getData4Ad(getActivity(), BANNERTAG, new BaseActiDatasListener<Res4QueryAd>() {
				@Override
				public void onError(Call call, Exception e) {
					mXRecyclerView.stopAll();
					if (Utils.isFragmentDetch(Fragment4HomeRefresh.this)) {
					}
				}

				@Override
				public void onSucces(Res4QueryAd bean) {
					mXRecyclerView.stopAll();
					// The banner is rebuilt only on a 200 code with a non-empty JSON string.
					if (bean.code == 200 && !TextUtils.isEmpty(bean.strJson)) {
						Gson gson = new Gson();
						try {
							// The JSON array is parsed into Bean4QueryAd entries; if parsing
							// throws, mDatas4Banner keeps its previous contents.
							mDatas4Banner = gson.fromJson(bean.strJson, new TypeToken<List<Bean4QueryAd>>() {
							}.getType());
						} catch (Exception e) {
						}
						List<String> imgpaths = new ArrayList<>();
						for (int i = 0; i < mDatas4Banner.size(); i++) {
                            String imgkey = mDatas4Banner.get(i).imgKey;
                            if (!imgkey.startsWith("http")) {
                                imgkey = Urls.Image_BaseAddr + imgkey;
							}
                            imgpaths.add(imgkey);
						}
						mBanner.setImageLoader(new BannerImgloder());
						//设置图片集合
						mBanner.setImages(imgpaths);
						mBanner.setBannerAnimation(Transformer.Default);
						mBanner.isAutoPlay(true);
						mBanner.setDelayTime(5000);
						mBanner.setIndicatorGravity(BannerConfig.CENTER);
						//设置banner样式
						mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
						mBanner.setOnBannerListener(new OnBannerListener() {
							@Override
							public void OnBannerClick(int position) {
								Bean4QueryAd bean4QueryAd = mDatas4Banner.get(position);
								jumpWebFromBanner(bean4QueryAd.jump, "活动");
							}

						});
						mBanner.start();
						// Saves the parsed list so a later initBannerData call can take the cached
						// branch above.
						Utils.saveHomeBannerDatas(getActivity(), mDatas4Banner);
					}
				}
			});
		}
	}

	/**
	 * Opens a banner target; an empty or null jump does nothing.
	 */
	private void jumpWebFromBanner(String jump, String title) {
		if (!TextUtils.isEmpty(jump)) {
			Bean4Webview bean4Webview = new Bean4Webview();
			bean4Webview.url = jump;
			// Product-detail links open the native product screen instead of a web page. The id
			// runs from after the first '=' up to the first '#', or to the end if there is none;
			// for example, "product-detail.html?id=CN1#top" gives "CN1".
			if (bean4Webview.url.contains("product-detail.html")) {
				int length = bean4Webview.url.length();
				int sx = bean4Webview.url.indexOf("=");
				int ex = bean4Webview.url.indexOf("#");
				if (ex != -1) {
					Activity4ProductDetailNew.newInstance(getActivity(), bean4Webview.url.substring((sx + 1), ex), 0);
				} else {
					Activity4ProductDetailNew.newInstance(getActivity(), bean4Webview.url.substring((sx + 1), length), 0);
				}
			} else {
				// Any other link opens in the in-app web view with the given title.
				bean4Webview.title = title;
				Activity4Webview.getInstance(getActivity(), bean4Webview);
			}
		}
	}


	@Override
	public void onClick(View v) {
		// One handler for all header views; the case is chosen by the clicked view's id.
		switch (v.getId()) {
			case R.id.storagePower://省钱
				Activity4StoragePower.newInstance(getActivity());
				break;
			case R.id.loseWeight://减肥
				Res4GetPersonInfor info = Utils.getProfile(getActivity());
				// This entry needs a stored profile with buyer data; without it the login screen
				// opens.
				if (info != null && info.buyer != null) {
					// The user id gets "a" appended, and the avatar URL is made absolute and then
					// Base64-encoded in URL-safe, no-wrap form.
					String udd = info.buyer.getUserId() + "a";
					String unn = info.buyer.getUserName();
					String uoo = "demo_partner";
					String uij = info.buyer.getFavImg();
					String uii = Urls.Image_BaseAddr + uij;
					uii = Base64.encodeToString(uii.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);

					String buf = "YOUR_SECRET_KEY";
					// The signature utt is the MD5 of udd, the user name, the MD5 of a fixed
					// string, uoo and uii joined in that order; the mobile number is
					// Base64-encoded the same way as the avatar.
					String buf2 = unn + Utils.md5(buf);
					String utt = udd + buf2 + uoo + uii;
					utt = Utils.md5(utt);
					String uuph = info.buyer.getMobile();
					String uph = Base64.encodeToString(uuph.getBytes(), Base64.NO_WRAP | Base64.URL_SAFE);

					Bean4Webview bean = new Bean4Webview();
					// All values are placed as path segments of the external login URL, which
					// opens in the in-app web view.
					bean.url = "https://partner.example/index.php/Login/login/udd/" + udd +
							"/unn/" + unn +
							"/uoo/" + uoo +
							"/uii/" + uii +
							"/utt/" + utt +
							"/uph/" + uph;
					bean.title = "减肥";
					Activity4Webview.getInstance(getActivity(), bean);
				} else {
					Activity4Login.getInstance(getActivity());
				}
				break;
			case R.id.siweibi://思威必
				// Each fixed product shortcut opens the detail screen with a hard-coded id and its
				// own third argument.
				Activity4ProductDetailNew.newInstance(getActivity(), "CN1001200100000000", 1);
				break;
			case R.id.ketai://科泰
				Activity4ProductDetailNew.newInstance(getActivity(), "CN1001200200000000", 0);
				break;
			case R.id.aishai://爱赛
				Activity4Canerfilter.newInstance(getActivity());
				break;
			case R.id.ctc://ctc
				Activity4ProductDetailNew.newInstance(getActivity(), "CN1001200400000000", 3);
				break;
			case R.id.tv_more://更多按钮
				// Passes mKeyWord as loaded by initHeaderBottom; it is null if that reply has not
				// arrived yet.
				Activity4ProductResult.getInstance(getActivity(), true, mKeyWord, 0, false);
				break;
			case R.id.home_bottom_lay1:
				// The size check keeps a tap from failing when fewer products came back than there
				// are slots.
				if (mDatasHomeBottoms.size() > 0 && mDatasHomeBottoms.get(0) != null) {
					Activity4ProductDetailNew.newInstance(getActivity(), mDatasHomeBottoms.get(0).productId, 0);
				}
				break;
			case R.id.home_bottom_lay2:
				if (mDatasHomeBottoms.size() > 1 && mDatasHomeBottoms.get(1) != null) {
					Activity4ProductDetailNew.newInstance(getActivity(), mDatasHomeBottoms.get(1).productId, 0);
				}
				break;
			case R.id.home_bottom_lay3:
				if (mDatasHomeBottoms.size() > 2 && mDatasHomeBottoms.get(2) != null) {
					Activity4ProductDetailNew.newInstance(getActivity(), mDatasHomeBottoms.get(2).productId, 0);
				}
				break;
			case R.id.health_report_tv_more:
				// Opens the full report list, beyond the five shown on the home screen.
				Activity4HealthReports.getInstance(getActivity());
				break;
		}
	}
}
