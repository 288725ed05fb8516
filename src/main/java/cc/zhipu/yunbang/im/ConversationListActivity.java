/*
 * Shows the signed-in user's private IM conversations in a list, with two locally built entries
 * for system messages and notices always placed first. On creation it resolves the user id, or
 * sends the user to login. On each resume it registers for incoming-message events, starts the
 * server requests that refresh the two pinned entries, and reloads the private conversation list
 * from the IM SDK. Every reload rebuilds the adapter from the SDK list plus the two cached pinned
 * conversations, which the request callbacks change in place on the main thread. Tapping a row
 * opens the system message screen, the notice screen or an IM chat, depending on the conversation
 * type.
 */
package cc.zhipu.yunbang.im;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cc.zhipu.yunbang.R;
import cc.zhipu.yunbang.activity.NotificationMsgActivity;
import cc.zhipu.yunbang.activity.login.LoginActivity;
import cc.zhipu.yunbang.activity.mine.SystemMsgActivity;
import cc.zhipu.yunbang.controller.UserInfoManager;
import cc.zhipu.yunbang.model.Response;
import cc.zhipu.yunbang.model.SysMsgBean;
import cc.zhipu.yunbang.model.user.NoticeBean;
import cc.zhipu.yunbang.model.user.UserInfo;
import cc.zhipu.yunbang.request.ApiInterface;
import cc.zhipu.yunbang.request.HttpRequestFunc;
import cc.zhipu.yunbang.request.RequestBuilder;
import cc.zhipu.yunbang.request.RetrofitFactory;
import cc.zhipu.yunbang.util.StatusBarUtil;
import cc.zhipu.yunbang.view.NavigationBar;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.eventbus.EventBus;
import io.rong.imageloader.core.download.ImageDownloader;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ConversationListActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private ConversationListAdapter mAdapter;
    /**
     * Built lazily by getSystemConversation and kept for the activity's life, so text, time and
     * unread count set by server responses carry over across reloads.
     */
    private Conversation mSystemConversation;
    private Conversation mNoticeConversation;
    /**
     * Holds the subscriptions of the two system-message requests so onDestroy can cancel them.
     */
    private CompositeDisposable mDisposable = new CompositeDisposable();
    /**
     * Set by loadUserInfo in onCreate and sent with both system-message requests; stays 0 if no
     * user was found.
     */
    private int uid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_conversation_list);

        StatusBarUtil.setStutasBar(this);

        NavigationBar navBar = findViewById(R.id.nav_bar);
        navBar.showBackIcon();
        navBar.setTvCenter(getString(R.string.message));
        mListView = findViewById(R.id.listView);
        mAdapter = new ConversationListAdapter(this);
        // Only visible before the first reload, because fillData always adds the two pinned
        // entries.
        mListView.setEmptyView(findViewById(R.id.emptyView));
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        loadUserInfo();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so incoming-message events reload the list
        // only while the screen is in front and registration is never doubled.
        EventBus.getDefault().register(this);

        fetchData();
        // fetchData's requests reload again when they finish; this immediate reload shows the
        // current SDK list and the cached pinned entries without waiting for the network.
        reloadConversationList();
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void reloadConversationList() {
        // Only PRIVATE conversations are requested; an SDK error leaves the list as it was.
        RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                fillData(conversations);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        }, Conversation.ConversationType.PRIVATE);
    }

    // The system and notice conversations are always pinned at the top of the list
    private synchronized void fillData(List<Conversation> conversations) {
        // A null result is treated as an empty list, so the adapter then holds just the two pinned
        // entries.
        if (conversations == null) {
            conversations = new ArrayList<>();
        }
        if (mSystemConversation == null) {
            mSystemConversation = getSystemConversation();
        }

        if (mNoticeConversation == null) {
            mNoticeConversation = getNoticeConversation();
        }

        // Inserting at 0 and then 1 shifts the SDK conversations down, modifying the passed list
        // in place; for example [A, B] becomes [system, notice, A, B].
        conversations.add(0, mSystemConversation);
        conversations.add(1, mNoticeConversation);
        // Clearing first makes each reload rebuild the rows from scratch instead of appending to
        // the previous ones.
        mAdapter.clear();
        makeUiConversationList(conversations);

        mAdapter.notifyDataSetChanged();
    }

    /**
     * Turns each conversation into a UI row in list order; if the adapter already has a row with
     * the same type and target id, only that row's unread count is refreshed, so no second row is
     * added.
     */
    private void makeUiConversationList(List<Conversation> conversationList) {
        for (Conversation conversation : conversationList) {
            Conversation.ConversationType conversationType = conversation.getConversationType();
            String targetId = conversation.getTargetId();

            // With gatherState false only the else branch runs, so rows are keyed by type plus
            // target id.
            boolean gatherState = false;

            if (gatherState) {
                int originalIndex = mAdapter.findGatheredItem(conversationType);
                if (originalIndex >= 0) {
                    UIConversation uiConversation = mAdapter.getItem(originalIndex);
                    uiConversation.updateConversation(conversation, true);
                } else {
                    UIConversation uiConversation = UIConversation.obtain(conversation, true);
                    mAdapter.add(uiConversation);
                }
            } else {
                int originalIndex = mAdapter.findPosition(conversationType, targetId);
                if (originalIndex < 0) {
                    UIConversation uiConversation = UIConversation.obtain(conversation, false);
                    mAdapter.add(uiConversation);
                } else {
                    UIConversation uiConversation = mAdapter.getItem(originalIndex);
                    uiConversation.setUnReadMessageCount(conversation.getUnreadMessageCount());
                }
            }
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UIConversation uiConversation = mAdapter.getItem(position);
        Conversation.ConversationType conversationType = uiConversation.getConversationType();
        // A globally registered listener gets the click first; if it returns true, the default
        // navigation below is skipped and the badge is left untouched.
        if (RongContext.getInstance().getConversationListBehaviorListener() != null) {
            boolean isDefault = RongContext.getInstance().getConversationListBehaviorListener()
                    .onConversationClick(this, view, uiConversation);
            if (isDefault)
                return;
        }
        // Clears the badge on the adapter item only; the Conversation objects behind it are not
        // changed here.
        uiConversation.setUnReadMessageCount(0);
        // The pinned entries are recognised by type: SYSTEM opens the system message screen,
        // APP_PUBLIC_SERVICE the notice screen, and every other type opens an IM chat with the
        // row's target id and title.
        if (conversationType == Conversation.ConversationType.SYSTEM) {
            SystemMsgActivity.start(this);
        } else if (conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            NotificationMsgActivity.start(this);
        } else {
            RongIM.getInstance().startConversation(this,
                    conversationType,
                    uiConversation.getConversationTargetId(),
                    uiConversation.getUIConversationTitle());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending system-message requests so their callbacks cannot touch a destroyed
        // activity.
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }


    private void loadUserInfo() {
        UserInfo user = UserInfoManager.getUser();
        // Without a stored user nothing can be loaded, so it hands over to login and closes
        // itself.
        if (user == null) {
            LoginActivity.start(this);
            finish();
        } else {
            uid = user.getId();
        }
    }

    /**
     * Starts three independent requests that may finish in any order; each one writes into the
     * cached pinned conversations.
     */
    private void fetchData() {
        RetrofitFactory.getStoreApi()
                .getLastSystemMsg(uid, 1)
                .map(new HttpRequestFunc<SysMsgBean>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable.add(disposable);
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        reloadConversationList();
                    }
                })
                .subscribe(new Consumer<SysMsgBean>() {
                    @Override
                    public void accept(@NonNull SysMsgBean sysMsgBeen) throws Exception {
                        updateSystemConversation(sysMsgBeen);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });

        RetrofitFactory.getStoreApi()
                .getSystemUnreadCount(uid)
                .map(new HttpRequestFunc<Integer>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        mDisposable.add(disposable);
                    }
                })
                .doOnTerminate(new Action() {
                    @Override
                    public void run() throws Exception {
                        reloadConversationList();
                    }
                })
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(@NonNull Integer unreadCount) throws Exception {
                        updateSystemConversation(unreadCount.intValue());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                    }
                });


        ApiInterface.noticeList service = RetrofitFactory.get().create(ApiInterface.noticeList.class);
        // The first notice becomes the notice entry's text and time; this path does not reload the
        // list itself, so the change shows on the next reload.
        new RequestBuilder<Response<List<NoticeBean>>>().
                call(service.get())
                .listener(new RequestBuilder.ResponseListener<Response<List<NoticeBean>>>() {
                    @Override
                    public void onResponse(Response<List<NoticeBean>> response) {
                        if (!response.isSucess() && response.hasData() && response.getData().size() > 0) {
                            updateNoticeConversation(response.getData().get(0));
                        }
                    }

                    @Override
                    public void onError(Throwable tr) {

                    }
                }).send();
    }

    /**
     * Builds the pinned notice entry once with a fixed title, local icon, sender id and
     * placeholder text; later calls return the same object, which the update methods change.
     */
    private synchronized Conversation getNoticeConversation() {
        if (mNoticeConversation == null) {
            mNoticeConversation = new Conversation();
            mNoticeConversation.setConversationType(Conversation.ConversationType.APP_PUBLIC_SERVICE);
            mNoticeConversation.setConversationTitle("通知消息");
            // The drawable resource id is wrapped in a drawable-scheme URI so the image loader
            // shows a local icon.
            mNoticeConversation.setPortraitUrl(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.ic_notification)));
            mNoticeConversation.setNotificationStatus(Conversation.ConversationNotificationStatus.NOTIFY);
            mNoticeConversation.setSenderUserId("10001");
            mNoticeConversation.setLatestMessage(TextMessage.obtain("暂无通知消息"));
        }
        return mNoticeConversation;
    }


    /**
     * Same lazy construction as the notice entry, but typed SYSTEM, which is what onItemClick uses
     * to route taps.
     */
    private synchronized Conversation getSystemConversation() {
        if (mSystemConversation == null) {
            mSystemConversation = new Conversation();
            mSystemConversation.setConversationType(Conversation.ConversationType.SYSTEM);
            mSystemConversation.setConversationTitle("系统通知");
            mSystemConversation.setPortraitUrl(ImageDownloader.Scheme.DRAWABLE.wrap(String.valueOf(R.drawable.ic_system)));
            mSystemConversation.setNotificationStatus(Conversation.ConversationNotificationStatus.NOTIFY);
            mSystemConversation.setSenderUserId("10000");
            mSystemConversation.setLatestMessage(TextMessage.obtain("暂无系统通知"));
        }
        return mSystemConversation;
    }

    /**
     * Sets text, time and unread count together; the overloads below each set only part of this.
     */
    private void updateSystemConversation(String message, long time, int unreadCount) {
        Conversation system = getSystemConversation();
        system.setUnreadMessageCount(unreadCount);
        MessageContent content = TextMessage.obtain(message);
        system.setLatestMessage(content);
        system.setSentTime(time);
    }

    private void updateSystemConversation(String message, long time) {
        Conversation system = getSystemConversation();
        MessageContent content = TextMessage.obtain(message);
        system.setLatestMessage(content);
        system.setSentTime(time);
    }

    private void updateSystemConversation(int unreadCount) {
        Conversation system = getSystemConversation();
        system.setUnreadMessageCount(unreadCount);
    }

    private void updateSystemConversation(SysMsgBean bean) {
        if (bean != null) {
            // createtime is treated as seconds, so 1500 becomes 1,500,000 ms; 1000L makes the
            // product a long even if createtime is an int.
            updateSystemConversation(bean.msg, bean.createtime * 1000L);
        }
    }

    private void updateNoticeConversation(NoticeBean bean) {
        if (bean != null) {
            Calendar calendar = Calendar.getInstance();

            long time = 0;
            // Post dates are parsed as year-month-day hour:minute:second in the device's default
            // time zone.
            final SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

            try {
                calendar.setTime(df.parse(bean.getPost_date()));
                time = calendar.getTimeInMillis();

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A parse failure leaves time at 0, so the notice falls back to the current time.
            if(time == 0){
                time = System.currentTimeMillis();
            }
            updateNoticeConversation(bean.getPost_title(), time);
        }
    }

    private void updateNoticeConversation(String message, long time) {
        Conversation system = getNoticeConversation();
        MessageContent content = TextMessage.obtain(message);
        system.setLatestMessage(content);
        system.setSentTime(time);
    }


    /**
     * EventBus calls this on the main thread for each received IM message while registered, so new
     * chats and unread counts appear without leaving the screen.
     */
    public void onEventMainThread(Event.OnReceiveMessageEvent event) {
        reloadConversationList();
    }
}
