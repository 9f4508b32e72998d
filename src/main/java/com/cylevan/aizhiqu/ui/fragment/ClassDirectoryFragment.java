/*
 * Shows a course's chapters, each with its list of videos, and keeps at most one video
 * highlighted. The type and chapter lists come from the fragment arguments. Taps on a chapter
 * header expand or collapse it. A video tap, a ClassPlayState with change type 1, or a ChangeBean
 * moves the highlight through refreshRecycler, which rewrites the flags of every video and then
 * redraws the list. All of these mutate chapter_video in place, and that list was passed to the
 * adapter in initView.
 */
package com.cylevan.aizhiqu.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cylevan.aizhiqu.R;
import com.cylevan.aizhiqu.base.BaseFragment;
import com.cylevan.aizhiqu.model.entity.AudioBean;
import com.cylevan.aizhiqu.model.entity.ChangeBean;
import com.cylevan.aizhiqu.model.entity.Chapter;
import com.cylevan.aizhiqu.model.entity.ClassPlayState;
import com.cylevan.aizhiqu.ui.adapter.ClassVideoAdapter;
import com.cylevan.aizhiqu.util.Constants;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClassDirectoryFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener, ClassVideoAdapter.OnVideoClickListener {

    RecyclerView recyclerView;
    private ClassVideoAdapter adapter;
    private int type;
    private ArrayList<Chapter> chapter_video;
    private ArrayList<AudioBean> chapter_audio;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_class_directory;
    }

    public static ClassDirectoryFragment newInstance(int type, ArrayList<AudioBean> chapter_audio, ArrayList<Chapter> chapter_video) {
        ClassDirectoryFragment classDirectoryFragment = new ClassDirectoryFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putParcelableArrayList("chapter_audio", chapter_audio);
        args.putParcelableArrayList("chapter_video", chapter_video);
        classDirectoryFragment.setArguments(args);
        return classDirectoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            // Only one of the two lists is read, depending on type. The other stays null.
            if (type == Constants.CLASS_TYPE_VIDEO) {
                chapter_video = getArguments().getParcelableArrayList("chapter_video");
            } else if (type == Constants.CLASS_TYPE_AUDIO) {
                chapter_audio = getArguments().getParcelableArrayList("chapter_audio");
            }
        }
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClassVideoAdapter(R.layout.item_class_directory, chapter_video);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(this);
        adapter.setOnVideoClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // open_type acts as an expand toggle. A value of 0 becomes 1, and any other value becomes
        // 0.
        if (chapter_video.get(position).getOpen_type() == 0) {
            chapter_video.get(position).setOpen_type(1);
        } else {
            chapter_video.get(position).setOpen_type(0);
        }
        // isFirst is set to 1 on every toggle, whatever the new state.
        chapter_video.get(position).setIsFirst(1);
        adapter.notifyItemChanged(position);
    }

    @Override
    public void onVideoClick(int parentPosition, int position) {
        refreshRecycler(parentPosition, position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ClassPlayState classPlayState) {
        // Change type 0 only sets the play state of one video and leaves every other video
        // untouched. Type 1 moves the highlight to that video instead. Any other value does
        // nothing.
        if (classPlayState.getChangeType() == 0) {
            chapter_video.get(classPlayState.getParentPosition()).getVideo_list().get(classPlayState.getPosition()).setShowType(classPlayState.getPlayType());
            adapter.notifyDataSetChanged();
        } else if (classPlayState.getChangeType() == 1) {
            refreshRecycler(classPlayState.getParentPosition(), classPlayState.getPosition());
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeBean changeBean) {
        // When new chapters are supplied, the list is refilled in place instead of being
        // reassigned, so the same list object stays in use. When no chapters are supplied, only
        // the highlight moves.
        if (changeBean.getChapters() != null) {
            chapter_video.clear();
            chapter_video.addAll(changeBean.getChapters());
        }
        refreshRecycler(changeBean.getPosition1(), changeBean.getPosition2());
    }

    /**
     * Sets show=true and showType=1 on one video and clears both flags on every other video in
     * every chapter. For example, (1, 2) marks the third video of the second chapter. If
     * chapterPosition is out of range, every video is cleared. If videoPosition is out of range,
     * that chapter's videos are all cleared.
     */
    private void refreshRecycler(int chapterPosition, int videoPosition) {
        for (int i = 0; i < chapter_video.size(); i++) {
            if (i == chapterPosition) {
                for (int j = 0; j < chapter_video.get(chapterPosition).getVideo_list().size(); j++) {
                    if (j == videoPosition) {
                        chapter_video.get(chapterPosition).getVideo_list().get(j).setShow(true);
                        chapter_video.get(chapterPosition).getVideo_list().get(j).setShowType(1);
                    } else {
                        chapter_video.get(chapterPosition).getVideo_list().get(j).setShow(false);
                        chapter_video.get(chapterPosition).getVideo_list().get(j).setShowType(0);
                    }
                }
            } else {
                for (int j = 0; j < chapter_video.get(i).getVideo_list().size(); j++) {
                    chapter_video.get(i).getVideo_list().get(j).setShow(false);
                    chapter_video.get(i).getVideo_list().get(j).setShowType(0);
                }
            }
        }
        // A full refresh is used because the old and new highlights can sit in different chapters.
        adapter.notifyDataSetChanged();
    }
}
