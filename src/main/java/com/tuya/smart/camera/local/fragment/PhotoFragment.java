/*
 * Shows saved photos in a three-column grid and lets the host switch a select mode, in which taps
 * toggle items and the delete button removes them. AlbumTools loads the list and reports back
 * through onPhotoFinish, which refills mMedia and the adapter. Deleting goes through removeFiles,
 * and onDeleteFinish starts a fresh load, so the grid and empty view are rebuilt after each
 * delete. The host must call changeSelectModel only after the view exists, since it uses mDelete
 * and mAdapter.
 */
package com.tuya.smart.camera.local.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.local.adapter.LocalPhotoAdapter;
import com.tuya.smart.camera.local.bean.MediaBean;
import com.tuya.smart.camera.local.utils.AlbumTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册：手机上保存的摄像机截图，选择模式下可删除
 */
public class PhotoFragment extends Fragment implements AlbumTools.AlbumCallback, LocalPhotoAdapter.OnItemClickListener {
    private LocalPhotoAdapter mAdapter;
    private AlbumTools mAlbumTools;
    private View mDelete;
    private View mEmpty;
    private boolean isSelectModel;
    /**
     * Refilled in place and handed to the adapter, so the selection flags set here are the ones
     * the adapter sees.
     */
    private final List<MediaBean> mMedia = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.camera_fragment_local_media, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.local_media_rv);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mAdapter = new LocalPhotoAdapter(getContext(), this);
        recyclerView.setAdapter(mAdapter);
        mEmpty = view.findViewById(R.id.local_media_empty);
        mDelete = view.findViewById(R.id.local_media_delete);
        mDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the flagged items at click time; if none are flagged, an empty list is
                // passed on.
                List<MediaBean> selected = new ArrayList<>();
                for (MediaBean bean : mMedia) {
                    if (bean.isSelect()) {
                        selected.add(bean);
                    }
                }
                mAlbumTools.removeFiles(selected);
            }
        });
        mAlbumTools = new AlbumTools();
        mAlbumTools.setCallback(this);
        // Loading starts last, after the adapter and empty view exist, because the callback
        // touches both.
        mAlbumTools.findAllPhotos();
        return view;
    }

    public void changeSelectModel(boolean select) {
        isSelectModel = select;
        for (MediaBean bean : mMedia) {
            // Selection is cleared both when entering and when leaving select mode.
            bean.setSelect(false);
        }
        mDelete.setVisibility(select ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(MediaBean mediaBean) {
        // Outside select mode, a tap does nothing here.
        if (isSelectModel) {
            mediaBean.setSelect(!mediaBean.isSelect());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPhotoFinish(List<MediaBean> mediaBeans) {
        mMedia.clear();
        mMedia.addAll(mediaBeans);
        mAdapter.updateData(mMedia);
        mAdapter.notifyDataSetChanged();
        // The empty view shows only when the loaded list has no items.
        mEmpty.setVisibility(mMedia.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * This fragment only asks for photos, so the video result is ignored.
     */
    @Override
    public void onVideoFinish(List<MediaBean> mediaBeans) {
    }

    @Override
    public void onDeleteFinish() {
        // Reloads instead of removing items locally, so the list reflects the files that remain.
        mAlbumTools.findAllPhotos();
    }
}
