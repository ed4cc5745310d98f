/*
 * Keeps the folder list behind a ListView panel and reports taps to two listeners: a row tap
 * passes the chosen Folder with its position, and a tap on the panel's root view asks for the
 * panel to be hidden. update replaces the list and apppendData extends it; both run the same check
 * that puts an all-images row at index 0, then notify the adapter. Either listener may be left
 * unset, and its taps are then ignored.
 */
package com.ali.music.multiimageselector;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ali.music.multiimageselector.model.Folder;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The folder panel over the grid. Its first row is always "all images": the presenter's own "all"
 * entry (no dirPath) when it made one, else a row added here.
 */
public class SelectorPhotoFolderFragment extends Fragment {

    public interface SelectorPhotoFolderItemChooseListener {
        void onListItemClick(View view, int position, Folder folder, long id);
    }

    public interface SelectorPhotoFolderHideListener {
        void onFolderHide();
    }

    private final List<Folder> mFolders = new ArrayList<>();
    private final FolderAdapter mAdapter = new FolderAdapter();
    private SelectorPhotoFolderItemChooseListener mItemChooseListener;
    private SelectorPhotoFolderHideListener mHideListener;

    public void setOnItemClickListener(SelectorPhotoFolderItemChooseListener listener) {
        mItemChooseListener = listener;
    }

    public void setFolderHideListener(SelectorPhotoFolderHideListener listener) {
        mHideListener = listener;
    }

    public void update(List<Folder> folders) {
        mFolders.clear();
        apppendData(folders);
    }

    public void apppendData(List<Folder> folders) {
        mFolders.addAll(folders);
        // The all row is added only when index 0 has a dirPath, so a list that already starts with
        // the presenter's own all entry gets no second one; for example, update([A, B]) with both
        // dirPaths set gives [all, A, B].
        if (!mFolders.isEmpty() && mFolders.get(0).dirPath != null) {
            Folder all = new Folder();
            // The added row borrows the first folder's cover, and no other field is set here.
            all.coverPath = mFolders.get(0).coverPath;
            mFolders.add(0, all);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multi_fragment_folder, container, false);
        // A click on the root view outside the list rows reaches this listener and asks for the
        // panel to be hidden.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mHideListener != null) {
                    mHideListener.onFolderHide();
                }
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.multi_folder_list);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemChooseListener != null) {
                    // position indexes mFolders directly, so position 0 is always the all row.
                    mItemChooseListener.onListItemClick(view, position, mFolders.get(position), id);
                }
            }
        });
        return view;
    }

    private final class FolderAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mFolders.size();
        }

        @Override
        public Folder getItem(int position) {
            return mFolders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_item_folder, parent, false);
            // Row 0 shows the all-images label from resources instead of a folder name.
            Folder folder = getItem(position);
            ((TextView) view.findViewById(R.id.multi_folder_name)).setText(
                    position == 0 ? parent.getContext().getString(R.string.multi_folder_all) : folder.name);
            // Covers load from local files through Glide, center-cropped; Glide replaces any
            // earlier request on a recycled row's ImageView.
            Glide.with(parent.getContext()).load(new File(folder.coverPath)).asBitmap().centerCrop()
                    .into((ImageView) view.findViewById(R.id.multi_folder_cover));
            return view;
        }
    }
}
