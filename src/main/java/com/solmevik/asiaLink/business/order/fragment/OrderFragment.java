/*
 * Runs the trading tab: a sortable list of the user's holdings, two grids of trade shortcuts, and
 * live holding updates pushed over the shared socket. On view creation it sets the default sort,
 * builds the grids, loads holdings from the local Realm store and renders them through
 * doDataAndUI, which every re-render uses. Socket "position" pushes are merged into
 * holdProductListTemp off the UI thread, then written to Realm, re-read into holdProductList and
 * re-rendered on the UI thread. getProSpread then fills each holding's spread from stored or
 * server-fetched products and recomputes the cost-price display. The "data" listener is attached
 * only through doEmitEvent and detached on pause, hide and destroy.
 */
package com.solmevik.asiaLink.business.order.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solmevik.asiaLink.AppContext;
import com.solmevik.asiaLink.AppManager;
import com.solmevik.asiaLink.IndexActivity;
import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.business.common.DataFormatHandle;
import com.solmevik.asiaLink.business.common.DataHandle;
import com.solmevik.asiaLink.business.common.SocketHandle;
import com.solmevik.asiaLink.business.common.SocketIOUtils;
import com.solmevik.asiaLink.business.common.bean.RefreshEventBean;
import com.solmevik.asiaLink.business.common.bean.SocketDataEventBean;
import com.solmevik.asiaLink.business.db.RealmHelper;
import com.solmevik.asiaLink.business.db.bean.HoldProductBean;
import com.solmevik.asiaLink.business.db.bean.ProductBean;
import com.solmevik.asiaLink.business.order.activity.WebActivity;
import com.solmevik.asiaLink.business.order.adapter.PositionProReAdapter;
import com.solmevik.asiaLink.business.order.adapter.TradeOptionAdapter;
import com.solmevik.asiaLink.business.order.bean.OrderEventBean;
import com.solmevik.asiaLink.business.stock.bean.ProductVo;
import com.solmevik.asiaLink.common.api.AppHttpRequest;
import com.solmevik.asiaLink.common.api.AppUIHelper;
import com.solmevik.asiaLink.common.api.OnResultListener;
import com.solmevik.asiaLink.common.util.PreferenceUtil;
import com.solmevik.asiaLink.common.util.StringUtils;
import com.solmevik.asiaLink.common.util.TLog;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.common.widget.ui.DividerItemDecoration;
import com.solmevik.asiaLink.common.widget.ui.WrapContentLinearLayoutManager;
import com.solmevik.asiaLink.frame.fragment.AppFragment;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交易页面
 */
public class OrderFragment extends AppFragment implements AdapterView.OnItemClickListener
{
	/**
	 * Used as the TLog tag and as the prefix of socket log entries, e.g.
	 * "OrderFragment-onResume-emit".
	 */
	protected static final String LOG_TAG = "OrderFragment";

	private View view;
	@BindView(R.id.toolbar) Toolbar toolbar;
	@BindView(R.id.toolbarTitle) TextView toolbarTitle;
	@BindView(R.id.dataSourcesTip) TextView dataSourcesTip;
	@BindView(R.id.error_layout) AppEmptyLayout mErrorLayout;

	@BindView(R.id.otherModuleGrid) GridView otherModuleGrid;
	@BindView(R.id.operateModuleGrid) GridView operateModuleGrid;

	@BindView(R.id.recyclerview) RecyclerView recyclerview;
	private PositionProReAdapter holdAdapter;
	private TradeOptionAdapter operateModuleAdapter;
	private TradeOptionAdapter otherModuleAdapter;
	private ArrayList<HashMap<String, Object>> operateList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> otherList = new ArrayList<HashMap<String, Object>>();

	/**
	 * Mirrors the last onHiddenChanged value; onResume and socketActionEvent read it so a hidden
	 * tab does not subscribe to socket data again.
	 */
	private boolean tabHidden = false;//防止切换到其他Fragment有问题

	/**
	 * The list that is sorted and shown. Each queryHoldData call replaces it with a new list
	 * rather than filling it, so it must be passed to holdAdapter again after every replacement;
	 * doDataAndUI does that.
	 */
	private List<HoldProductBean> holdProductList = new ArrayList<>();
	/**
	 * Starts empty and is changed only by setPositionData, so it holds the merged result of every
	 * position push since this fragment was created, not the Realm contents.
	 */
	private List<HoldProductBean> holdProductListTemp = new ArrayList<>();//未排序返回的持仓列表

	private WrapContentLinearLayoutManager wrapContentLinearLayoutManager;
	private RealmHelper mRealmHelper;
	private Socket mSocket;

	/**
	 * Filled either from Realm by getProSpread or from the search response in callback;
	 * refreshBySpread reads it to copy spreads onto holdings.
	 */
	private List<ProductBean> products = new ArrayList<>();//返回的产品列表
	/**
	 * Read once in initModuleMess from the logged-in user; it is opened for grid positions 2 and 3
	 * of the other-module grid.
	 */
	private String eipoUrl;//eipo地址

	/**
	 * Loaded from the "SUPPORT_PER_CLICK" preference (default false). When true, initMess shows
	 * the data-source tip whatever isLastOrPre returns.
	 */
	private boolean isPerClick = false;//盘前后点击下单


	public static OrderFragment newInstance()
	{
		return new OrderFragment();
	}


	@Override
	public void onCreate(android.os.Bundle savedInstanceState)
	{
		// Registering here and unregistering in onDestroy keeps refreshEvent and socketActionEvent
		// subscribed for the whole fragment lifetime, including while its view is hidden.
		super.onCreate(savedInstanceState);
		//注册事件
		EventBus.getDefault().register(this);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.order_index, container, false);
		// Binding must come before initMess, because setDefaultSort and the grid and list setup
		// all use bound views.
		ButterKnife.bind(this, view);
		toolbarTitle.setText(R.string.main_trade);
		// Must exist before initMess, which queries holdings from it. onDestroy closes it.
		mRealmHelper = new RealmHelper(getActivity());
		// Read before initMess, because initMess branches on it to decide whether the tip is
		// shown.
		isPerClick = PreferenceUtil.getBoolean("SUPPORT_PER_CLICK", false);

		// Runs before initSocket, so the first render uses only stored holdings. Live data starts
		// once onResume or a socket event calls doEmitEvent.
		initMess();
		//实时更新持仓
		initSocket();

		return view;
	}


	private void initMess()
	{
		//现货类支持盘前盘后下单提示下实时报价
		if (isPerClick)
		{
			dataSourcesTip.setText(DataHandle.getSourceTip());
			dataSourcesTip.setVisibility(View.VISIBLE);
		}
		else
		{
			// Without the preference, the tip is shown only when DataHandle.isLastOrPre() is true;
			// otherwise it is hidden.
			if (DataHandle.isLastOrPre())
			{
				dataSourcesTip.setText(DataHandle.getSourceTip());
				dataSourcesTip.setVisibility(View.VISIBLE);
			}
			else
			{
				dataSourcesTip.setVisibility(View.GONE);
			}
		}

		// Must run before initMessPosition, so the first doDataAndUI sorts by symbol ascending and
		// the icons match.
		setDefaultSort();

		initModuleMess();
		initMessPosition();

	}


	/**
	 * 初始化持仓列表
	 */
	private void initMessPosition()
	{
		//无数据
		mErrorLayout.setOnLayoutClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping the empty/no-data layout starts the same event-based refresh as a type-0
				// RefreshEventBean.
				refreshData();
			}
		});

		holdAdapter = new PositionProReAdapter(getActivity());
		recyclerview.setAdapter(holdAdapter);

		wrapContentLinearLayoutManager = new WrapContentLinearLayoutManager(getActivity());
		recyclerview.setLayoutManager(wrapContentLinearLayoutManager);
		recyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
		// The list scrolls with its parent rather than on its own.
		recyclerview.setNestedScrollingEnabled(false);
		recyclerview.getItemAnimator().setChangeDuration(300);
		recyclerview.getItemAnimator().setMoveDuration(300);

		holdAdapter.setList(holdProductList);

		holdAdapter.setOnItemClickListener(new PositionProReAdapter.ItemClickListener()
		{
			@Override
			public void onItemClick(RecyclerView.ViewHolder holder, int position)
			{
				// A tap only asks the adapter to mark the tapped row via setShowPosition. Long
				// clicks do nothing.
				holdAdapter.setShowPosition(holder, position);
			}


			@Override
			public void onItemLongClick(RecyclerView.ViewHolder holder, int position)
			{

			}
		});

		// Loads the last stored holdings so the tab shows data before any socket push arrives.
		holdProductList = mRealmHelper.queryHoldData();

		doDataAndUI();
	}


	@Subscribe(threadMode = ThreadMode.MAIN)
	public void refreshEvent(RefreshEventBean event)
	{
		// Only type 0 is handled. refreshData posts an OrderEventBean, not a RefreshEventBean, so
		// it cannot trigger this handler again.
		if (0 == event.getType())
		{
			refreshData();
		}
	}


	@Override
	public void refreshData()
	{
		// Nothing in this fragment subscribes to OrderEventBean, so any reload is done by
		// whichever subscriber handles it elsewhere.
		EventBus.getDefault().post(new OrderEventBean(0));
	}


	//初始化模块列表
	private void initModuleMess()
	{
		// Read once per view creation. A later change to the login user's URL takes effect only
		// when the view is rebuilt.
		eipoUrl = AppContext.getInstance().getLoginUser().getEipoUrl();

		operateModuleAdapter = new TradeOptionAdapter(getActivity(), 0);
		operateModuleGrid.setAdapter(operateModuleAdapter);
		operateModuleGrid.setOnItemClickListener(this);

		otherModuleAdapter = new TradeOptionAdapter(getActivity(), 1);
		int numColumns = 2;
		// The other-module grid gets three columns when DataHandle.isShowEipo() is true and two
		// otherwise.
		if (DataHandle.isShowEipo())
		{
			numColumns = 3;
		}
		otherModuleGrid.setNumColumns(numColumns);
		otherModuleGrid.setAdapter(otherModuleAdapter);
		otherModuleGrid.setOnItemClickListener(this);
	}


	@BindView(R.id.sortSymbolImg) ImageView sortSymbolImg;

	@BindView(R.id.sortMarketImg) ImageView sortMarketImg;

	@BindView(R.id.sortHoldImg) ImageView sortHoldImg;

	@BindView(R.id.sortProfitImg) ImageView sortProfitImg;

	//排序字段 1：产品名称 2：可卖市值 3：可卖 4：收益
	private int sort;

	private String order;//升序asc 降序desc

	@BindView(R.id.nestedScrollView) NestedScrollView nestedScrollView;


	@Override
	public void onItemClick(final AdapterView<?> parent, View view, int position, long id)
	{
		//其他部分选择操作
		if (parent.getId() == R.id.otherModuleGrid)
		{
			// Other-module positions: 0 opens the order book, 1 the expired order book, and both 2
			// and 3 open WebActivity with eipoUrl and the eipo title.
			if (position == 0)
			{
				//委托单
				AppUIHelper.starOrderBookActivity(getActivity());
			} else if (position == 1)
			{
				//到期委托单
				AppUIHelper.starOrderBookHisActivity(getActivity());
			} else if (position == 2)
			{
				//eipo
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("url", eipoUrl);
				intent.putExtra("title", getActivity().getString(R.string.order_eipo));
				startActivity(intent);

			}
			else if (position == 3)
			{
				//eipo
				Intent intent = new Intent(getActivity(), WebActivity.class);
				intent.putExtra("url", eipoUrl);
				intent.putExtra("title", getActivity().getString(R.string.order_eipo));
				startActivity(intent);
			}
		}
		else if (parent.getId() == R.id.operateModuleGrid)
		{
			// The button count decides the meaning of each position. With more than 2 buttons they
			// are buy, sell and order modify. Otherwise position 1 does nothing and position 2 is
			// sell. For example, count 3 and tap 2 opens modify; count 2 and tap 2 opens sell.
			int operateBtnCount = DataHandle.operateBtnCount(getActivity());
			if (position == 0)
			{
				//买入
				AppUIHelper.startStockBuyActivity(getActivity(), null, null);
			}
			else if (1 == position)
			{
				if (operateBtnCount > 2)
				{
					//卖出
					AppUIHelper.startStockSellActivity(getActivity(), null, null);
				}

			}
			else if (2 == position)
			{
				if (operateBtnCount > 2)
				{
					//委托单修改
					AppUIHelper.starOrderBookOpActivity(getActivity());
				}
				else
				{
					//卖出
					AppUIHelper.startStockSellActivity(getActivity(), null, null);
				}

			}
		}
	}


	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}


	private void initSocket()
	{
		// The socket is shared app-wide and may be null, so every socket call below checks for
		// null first.
		mSocket = AppContext.getSocket();
	}


	@Override
	public void onResume()
	{
		super.onResume();

		//防止切换到其他页面
		if (!tabHidden && mSocket != null)
		{
			doEmitEvent("onResume");
		}
	}


	@Override
	public void onPause()
	{
		super.onPause();
		// Stops handling pushes while paused. onResume attaches the listener again through
		// doEmitEvent.
		if (mSocket != null)
		{
			mSocket.off("data", onData);
		}
	}


	@Override
	public void onHiddenChanged(boolean hidden)
	{
		super.onHiddenChanged(hidden);
		// Stored first, so later onResume and socketActionEvent calls see the current visibility.
		tabHidden = hidden;
		//隐藏不发送数据
		if (mSocket != null)
		{
			if (hidden)
			{
				mSocket.off("data", onData);
			}
			else
			{
				doEmitEvent("onHiddenChanged");
			}
		}
		TLog.e(LOG_TAG, "onHiddenChanged....." + hidden);
	}


	/**
	 * socket建立成功
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void socketActionEvent(SocketDataEventBean event)
	{
		// Emits only when the top activity is IndexActivity and this tab is not hidden, so a
		// socket connect elsewhere does not subscribe this tab.
		boolean showFirstPage = AppManager.getAppManager().currentActivity().getClass().equals(IndexActivity.class);
		if (showFirstPage && !tabHidden)
		{
			doEmitEvent("socketActionEvent");
		}
	}


	private void doEmitEvent(String action)
	{
		if (mSocket != null)
		{
			// Asks the server for spread and position pushes. The off before on keeps one listener
			// even though onResume, onHiddenChanged and socketActionEvent may each call this.
			mSocket.emit("data", "spread,position");
			//socket处理数据
			mSocket.off("data", onData);
			mSocket.on("data", onData);

			SocketIOUtils.writeLogMess(LOG_TAG + "-" + action + "-emit", "spread,position");
		}
	}


	@Override
	public void onDestroy()
	{
		super.onDestroy();
		//解除注册事件
		EventBus.getDefault().unregister(this);
		//关闭数据通道
		if (mSocket != null)
		{
			// The listener is removed before the Realm helper is closed, so no new message starts
			// Realm work through this fragment after that point.
			mSocket.off("data", onData);
		}
		mRealmHelper.close();

	}


	/**
	 * Called on the socket client's thread, so all Realm and view work is posted with
	 * runOnUiThread. The list merge runs here, off the UI thread.
	 */
	private Emitter.Listener onData = new Emitter.Listener()
	{
		@Override
		public void call(final Object... args)
		{
			// Expects a JSON object with a "name" and a "data" array. Parse errors, missing keys
			// and any exception from merging are caught below, and the rest of that message is
			// dropped.
			String message = args[0].toString();
			try
			{
				JSONObject json = new JSONObject(message);
				final String name = json.getString("name");
				//持仓
				if ("position".equals(name))
				{
					final JSONArray data = json.getJSONArray("data");
					// Each array element is converted by SocketHandle.PackageHoldData and merged
					// into holdProductListTemp. A non-numeric quantity throws in setPositionData
					// and ends the loop for this message.
					for (int i = 0; i < data.length(); i++)
					{
						final HoldProductBean holdProductBean = SocketHandle.PackageHoldData(data.getJSONObject(i), getActivity());
						//直接设置值
						setPositionData(holdProductBean);
					}
					// The UI thread writes this copy, so the next push may merge meanwhile.
					final List<HoldProductBean> holdings = new ArrayList<>(holdProductListTemp);

					getActivity().runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							// On the UI thread the copy is stored and holdProductList is re-read
							// from Realm. It is then sorted and shown, and only after that are
							// spreads resolved for the refreshed list.
							mRealmHelper.updateHoldData(holdings);

							holdProductList = mRealmHelper.queryHoldData();
							doDataAndUI();
							getProSpread();
						}
					});
				}
				else if ("spread".equals(name))
				{
					// Spread pushes are only written to Realm. They affect the display when
					// refreshSpread next looks them up with querySpreadData.
					final JSONArray data = json.getJSONArray("data");
					getActivity().runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							mRealmHelper.updateSpreadData(data);
						}
					});

				}

			}
			catch (Exception e)
			{
				// Exceptions whose message is null are dropped without logging.
				if (e.getMessage() != null)
				{
					TLog.e(LOG_TAG, e.getMessage());
				}
			}
		}
	};


	/**
	 * 持仓数据
	 *
	 * @param holdProductBean 依靠 symbolCode 判断是否属于同一只
	 */
	public void setPositionData(HoldProductBean holdProductBean)
	{
		// An alias, not a copy, so every change below is made directly on holdProductListTemp.
		List<HoldProductBean> holdProductListNow = this.holdProductListTemp;
		boolean found = false;
		for (int i = 0; i < holdProductListNow.size(); i++)
		{
			// Matches by symbolCode and stops at the first match. Because a bean is added only
			// when no match exists, the list holds at most one entry per symbol.
			if (holdProductListNow.get(i).getSymbolCode().equals(holdProductBean.getSymbolCode()))
			{
				//兼容已清持仓数据未删除
				if (holdProductBean.getQuantity() == null || 0 == Double.parseDouble(holdProductBean.getQuantity()))
				{
					holdProductListNow.remove(i);
				}
				else
				{
					//替换数据后刷新界面
					holdProductListNow.set(i, holdProductBean);
				}
				found = true;
				break;
			}
		}

		//本地持仓数据未含该持仓需要新增
		if (!found)
		{
			//兼容已清空数据未删除
			if (holdProductBean.getQuantity() != null && 0 != Double.parseDouble(holdProductBean.getQuantity()))
			{
				holdProductListNow.add(holdProductBean);
			}
		}
	}


	/**
	 * 根据持仓查询产品对应价差
	 * 先查询本地数据库，本地无数据再请求服务器
	 */
	private void getProSpread()
	{
		// Collects distinct codes and joins them, e.g. holdings A, B, A give symbolCodes [A, B]
		// and "A,B," before the trailing comma is cut to "A,B".
		List<String> symbolCodes = new ArrayList<>();
		try
		{
			//查询本地数据库是否存在
			String symbolCodeStr = "";
			for (HoldProductBean bean : holdProductList)
			{
				//防止重复
				if (symbolCodes.contains(bean.getSymbolCode()))
				{
					continue;
				}
				symbolCodes.add(bean.getSymbolCode());
				symbolCodeStr += bean.getSymbolCode() + ",";
			}

			// With no holdings nothing is queried and nothing is refreshed.
			if (!StringUtils.getIsEmpty(symbolCodeStr))
			{
				symbolCodeStr = symbolCodeStr.substring(0, symbolCodeStr.length() - 1);
				products = mRealmHelper.queryProBySymbol(symbolCodeStr);
				//如果本地数据库查询不到，再去线上查询
				if (products == null || products.isEmpty() || (products.size() != symbolCodes.size()))
				{
					// The response is handled in callback, which caches the products and then runs
					// refreshBySpread.
					client = AppHttpRequest.searchProByCode(callback, getActivity(), symbolCodeStr, "");
				}
				else
				{
					refreshBySpread();
				}
			}

		}
		catch (Exception e)
		{
			if (e.getMessage() != null)
			{
				TLog.e(LOG_TAG, e.getMessage());
			}
		}
	}


	//搜索产品接口回调
	protected OnResultListener callback = new OnResultListener<ProductVo>()
	{
		@Override
		public void onSuccess(ProductVo data)
		{
			//查询返回
			super.onSuccess(data);
			//活动未关闭
			if (isAdded())
			{
				// Only a ret of "1" is treated as success; any other value logs the error code and
				// message.
				if ("1".equals(data.getRet()))
				{
					products = data.getData();

					//添加到数据库
					mRealmHelper.addProsInfo(products);
					refreshBySpread();
				}
				else
				{
					TLog.e(LOG_TAG, data.getErrorCode() + ","+ data.getErrorMsg());
				}
			}
		}


		@Override
		public void onFailure(String errorMessage)
		{
			//失败
			if (isAdded())
			{
				TLog.e(LOG_TAG, errorMessage);
			}
		}

	};


	/**
	 * Copies each product's non-empty spread onto every holding with the same symbolCode. A null
	 * or empty spread leaves the holding's current spread unchanged.
	 */
	private void refreshBySpread()
	{
		//更新产品对应的价差
		for (HoldProductBean bean : holdProductList)
		{
			for (ProductBean productBean : products)
			{
				if (bean.getSymbolCode().equals(productBean.getSymbolCode()))
				{
					//更新价差
					if (productBean.getSpread() != null && !productBean.getSpread().isEmpty())
					{
						bean.setSpread(productBean.getSpread());
					}
				}
			}
		}

		refreshSpread();

	}


	/**
	 * 将价差和数据库对应价格刷新
	 */
	private void refreshSpread()
	{
		// Posted to the UI thread because it is reached both from UI-thread code and from the HTTP
		// callback.
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					if (holdProductList != null && !holdProductList.isEmpty())
					{
						for (HoldProductBean bean : holdProductList)
						{
							//根据产品价差调整成本价，并按小数位设置
							bean.setCostPriceDecimalValue(SocketHandle.getDecimalValue(SocketHandle.getSpreadValueBySpread(mRealmHelper.querySpreadData(bean.getSpread()), bean.getCostPrice()), 1));
						}
						// The adjusted holdings are written back to Realm before re-rendering, so
						// later reads of the store include the adjusted values.
						mRealmHelper.updateHoldData(holdProductList);
						doDataAndUI();
					}
				}
				catch (Exception e)
				{
					if (e.getMessage() != null)
					{
						TLog.e(LOG_TAG, e.getMessage());
					}
				}

			}
		});
	}


	@OnClick({R.id.sortSymbolBn, R.id.sortProfitBn, R.id.sortHoldBn, R.id.sortMarketBn})
	public void onViewClicked(View view)
	{
		// Button-to-code mapping: symbol 1, market 2, hold 3, profit 4. doDataAndUI switches on
		// the same codes.
		switch (view.getId())
		{
			case R.id.sortSymbolBn:
				doSortEvent(1);
				break;
			case R.id.sortProfitBn:
				doSortEvent(4);
				break;
			case R.id.sortHoldBn:
				doSortEvent(3);
				break;
			case R.id.sortMarketBn:
				doSortEvent(2);
				break;
		}

	}


	private void doSortEvent(int type)
	{
		// Tapping the active column toggles the order; a new column starts descending. From the
		// default (1, asc): tap symbol gives desc, tap again gives asc, tap profit gives sort 4
		// desc.
		if (type == sort)
		{
			//只可能是asc或者desc
			if ("desc".equals(order))
			{
				order = "asc";
			}
			else
			{
				order = "desc";
			}
		}
		else
		{
			sort = type;
			order = "desc";
		}

		// The active column's icon shows pc_zqxq_px1 for asc or pc_zqxq_px2 for desc. The other
		// three are reset to pc_zqxq_px.
		if (1 == sort)
		{
            if ("asc".equals(order))
            {
                sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px1);
            }
            else
            {
                sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortHoldImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortProfitImg.setImageResource(R.mipmap.pc_zqxq_px);
		}
		else if (2 == sort)
		{
            if ("asc".equals(order))
            {
                sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px1);
            }
            else
            {
                sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortHoldImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortProfitImg.setImageResource(R.mipmap.pc_zqxq_px);
		}
		else if (3 == sort)
		{
            if ("asc".equals(order))
            {
                sortHoldImg.setImageResource(R.mipmap.pc_zqxq_px1);
            }
            else
            {
                sortHoldImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortProfitImg.setImageResource(R.mipmap.pc_zqxq_px);
		}
		else
		{
            if ("asc".equals(order))
            {
                sortProfitImg.setImageResource(R.mipmap.pc_zqxq_px1);
            }
            else
            {
                sortProfitImg.setImageResource(R.mipmap.pc_zqxq_px2);
            }
            sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px);
            sortHoldImg.setImageResource(R.mipmap.pc_zqxq_px);
		}

		// Re-sorts the current list and rebinds it at once; no data is fetched.
		doDataAndUI();
	}


	private void setDefaultSort()
	{

		// Symbol ascending is the default, matching the pc_zqxq_px1 icon set on the symbol column.
		sort = 1;
		order = "asc";

        sortSymbolImg.setImageResource(R.mipmap.pc_zqxq_px1);
        sortMarketImg.setImageResource(R.mipmap.pc_zqxq_px);
        sortHoldImg.setImageResource(R.mipmap.pc_zqxq_px);
        sortProfitImg.setImageResource(R.mipmap.pc_zqxq_px);
	}


	private void doDataAndUI()
	{
		try
		{
			// Case 1 compares symbolCode as strings, so "10" sorts before "9". Case 2 compares
			// cost price, case 3 quantity, and case 4 unrealizedPL. Values pass through
			// doEmptyValue before numeric comparison. Descending comparators swap the arguments,
			// and ties keep their current order because Collections.sort is stable.
			switch (sort)
			{
				//代码
				case 1:
					if ("asc".equals(order))
					{
						Collections.sort(holdProductList, new Comparator<HoldProductBean>()
						{
							public int compare(HoldProductBean s, HoldProductBean e)
							{
								//升序
								return s.getSymbolCode().compareTo(e.getSymbolCode());
							}
						});
					}
					else
					{
						Collections.sort(holdProductList, new Comparator<HoldProductBean>()
						{
							public int compare(HoldProductBean s, HoldProductBean e)
							{
								//降序
								return e.getSymbolCode().compareTo(s.getSymbolCode());
							}
						});
					}

					break;
				//成本
				case 2:
					if ("asc".equals(order))
					{
						Collections.sort(holdProductList, new Comparator<HoldProductBean>()
						{
							public int compare(HoldProductBean s, HoldProductBean e)
							{
								//升序
								return Double.compare(DataFormatHandle.doEmptyValue(s.getCostPrice()), DataFormatHandle.doEmptyValue(e.getCostPrice()));
							}
						});
					}
					else
					{
						Collections.sort(holdProductList, new Comparator<HoldProductBean>()
						{
							public int compare(HoldProductBean s, HoldProductBean e)
							{
								//降序
								return Double.compare(DataFormatHandle.doEmptyValue(e.getCostPrice()), DataFormatHandle.doEmptyValue(s.getCostPrice()));
							}
						});
					}

					break;
				//数量
				case 3:
					if ("asc".equals(order))
					{
						Collections.sort(holdProductList, new Comparator<HoldProductBean>()
						{
							public int compare(HoldProductBean s, HoldProductBean e)
							{
								//升序
								return Double.compare(DataFormatHandle.doEmptyValue(s.getQuantity()), DataFormatHandle.doEmptyValue(e.getQuantity()));
							}
						});
					}
					else//降序
					{
						Collections.sort(holdProductList, new Comparator<HoldProductBean>()
						{
							public int compare(HoldProductBean s, HoldProductBean e)
							{
								return Double.compare(DataFormatHandle.doEmptyValue(e.getQuantity()), DataFormatHandle.doEmptyValue(s.getQuantity()));
							}
						});
					}
					break;
				//收益
				case 4:
					if ("asc".equals(order))
					{
						Collections.sort(holdProductList, new Comparator<HoldProductBean>()
						{
							public int compare(HoldProductBean s, HoldProductBean e)
							{
								//升序
								return Double.compare(s.getUnrealizedPL(), e.getUnrealizedPL());
							}
						});
					}
					else//降序
					{
						Collections.sort(holdProductList, new Comparator<HoldProductBean>()
						{
							public int compare(HoldProductBean s, HoldProductBean e)
							{
								return Double.compare(e.getUnrealizedPL(), s.getUnrealizedPL());
							}
						});

					}
					break;
				default:
					break;

			}

			// Runs only if the sort did not throw. A null symbolCode, for example, skips both the
			// rebind and the empty-state update and is only logged.
			holdAdapter.setList(holdProductList);

			//显示无数据
			setShowMess();

		}
		catch (Exception e)
		{
			if (e.getMessage() != null)
			{
				TLog.e(LOG_TAG, e.getMessage());
			}
		}
	}


	/**
	 * 显示无数据提示
	 */
	private void setShowMess()
	{
		if (holdProductList == null || holdProductList.isEmpty())
		{
			// An empty or null list shows the NODATA layout, whose tap calls refreshData.
			// Otherwise the layout is hidden.
			mErrorLayout.setErrorType(AppEmptyLayout.NODATA);
		}
		else
		{
			mErrorLayout.setErrorType(AppEmptyLayout.HIDE_LAYOUT);
		}
	}


}
