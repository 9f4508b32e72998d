/*
 * Shows a chapter's audio items as a list and keeps one row highlighted as playback changes. The
 * items come from the fragment arguments, and the same list is passed to the adapter. A tap marks
 * its row and posts that AudioBean through EventBus. Two EventBus subscribers take the other
 * direction: a "type,position" string moves the highlight, and a ClassPlayState sets each row's
 * play indicator. Each handler changes the beans in place and then notifies the adapter.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseFragment;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.model.entity.ClassPlayState;
import com.cylevan.aizhiqu.ui.adapter.AudioItemAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioDirectoryFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    RecyclerView recyclerView;
    /**
     * Filled from the arguments in onCreate and handed to the adapter in initView. The handlers
     * below change the beans inside it and never replace the list itself.
     */
    private ArrayList<AudioBean> chapter_audio;
    private AudioItemAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_audio_directory;
    }

    public static AudioDirectoryFragment newInstance(ArrayList<AudioBean> chapter_audio) {
        AudioDirectoryFragment audioDirectoryFragment = new AudioDirectoryFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("chapter_audio", chapter_audio);
        audioDirectoryFragment.setArguments(args);
        return audioDirectoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so events stop reaching this fragment once it
        // is destroyed.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            chapter_audio = getArguments().getParcelableArrayList("chapter_audio");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new AudioItemAdapter(R.layout.item_class_name, chapter_audio);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // After this loop, exactly one row (the tapped one) has show set to true.
        for (int i = 0; i < chapter_audio.size(); i++) {
            if (i == position) {
                chapter_audio.get(i).setShow(true);
            } else {
                chapter_audio.get(i).setShow(false);
            }
        }
        // This calls the adapter passed in as the parameter, which hides the field of the same
        // name.
        adapter.notifyDataSetChanged();
        AudioBean audioBean = chapter_audio.get(position);
        // The bean carries its own index in the post, so a subscriber receiving AudioBean knows
        // which row was chosen.
        audioBean.setPosition(position);
        EventBus.getDefault().post(audioBean);
    }

    /**
     * The message must have the form "type,position" with two integers. A message with a
     * non-numeric part throws NumberFormatException, and one without a comma throws
     * ArrayIndexOutOfBoundsException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        String[] split = message.split(",");
        int position = Integer.parseInt(split[1]);
        int type = Integer.parseInt(split[0]);
        // The current row is always cleared first, and then one other row is marked. For example,
        // "1,3" clears row 3 and marks row 4 with showType 1.
        chapter_audio.get(position).setShow(false);
        chapter_audio.get(position).setShowType(0);
        adapter.notifyItemChanged(position);
        // Type 0 needs position to be at least 1, and type 1 needs a row after position. Type 2
        // goes back to row 0. Any other type only clears the current row.
        if (type == 0) {
            chapter_audio.get(position - 1).setShow(true);
            chapter_audio.get(position - 1).setShowType(1);
            adapter.notifyItemChanged(position - 1);
        } else if (type == 1) {
            chapter_audio.get(position + 1).setShow(true);
            chapter_audio.get(position + 1).setShowType(1);
            adapter.notifyItemChanged(position + 1);
        } else if (type == 2) {
            chapter_audio.get(0).setShow(true);
            chapter_audio.get(0).setShowType(1);
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassPlayState classPlayState) {
        // Only showType is rewritten here. The show flags set by taps stay unchanged, and every
        // row except getPosition() drops to showType 0.
        for (int i = 0; i < chapter_audio.size(); i++) {
            if (i == classPlayState.getPosition()) {
                chapter_audio.get(i).setShowType(classPlayState.getPlayType());
            } else {
                chapter_audio.get(i).setShowType(0);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
