/*
 * Drives the post-moment screen: it holds the typed text and a grid of MomentPostItemViewModel
 * entries, and submits both through MomentApiClient.commitMoment. The grid starts with one item
 * built from an empty path, which the code treats as the add slot and not as an image, so
 * getRemainSize and getImageFile skip it. putSelectImage appends picked files and trims the grid
 * to nine entries, and deleteItemImage puts the add slot back. A successful post passes the new
 * moment id to the MomentPostListener.
 */
package com.lanbevan.moment.vm;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableList;

import com.lanbevan.moment.BR;
import com.lanbevan.moment.R;
import com.lanbevan.moment.api.MomentApiClient;
import com.lanbevan.moment.api.response.MomentResponse;
import com.wind.imlib.bean.Optional;
import com.wind.imlib.connect.http.error.ApiException;
import com.wind.kit.base.viewmodel.impl.BaseViewModel;
import com.wind.kit.utils.MimeTypeUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class MomentPostViewModel extends BaseViewModel {

    public ObservableField<String> content = new ObservableField<>("");
    public ObservableList<MomentPostItemViewModel> itemViewModels = new ObservableArrayList<>();
    public ItemBinding<MomentPostItemViewModel> itemBindings = ItemBinding.of(BR.MomentPostItemVM, R.layout.kit_moment_post_item);

    private MomentPostListener momentPostListener;

    public View.OnClickListener onCommitClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Blocks only a post that has neither text nor images; a remaining size of 9 means no
            // entry has a non-empty path. Text alone or images alone is enough to post.
            if (TextUtils.isEmpty(content.get().trim()) && getRemainSize() == 9) {
                return;
            }

            MomentApiClient.commitMoment(getImageFile(), content.get(), new Observer<Optional<MomentResponse.MomentBean>>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addSubscribe(d);
                    showDialog();
                }

                @Override
                public void onNext(Optional<MomentResponse.MomentBean> momentResponseOptional) {
                    dissmissDialog();

                    long id = momentResponseOptional.getIncludeNull().getId();

                    if (momentPostListener != null) {
                        momentPostListener.onPostSuccess(id);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    dissmissDialog();
                    if (e instanceof ApiException) {
                        showErrorToast(((ApiException) e).getDisplayMessage());
                    }
                }

                @Override
                public void onComplete() {

                }
            });

        }
    };

    public MomentPostViewModel(Application application) {
        super(application);

        initData();
    }

    private void initData() {
        // This empty-path item acts as the add slot in the grid.
        File file = new File("");
        MomentPostItemViewModel itemViewModel = new MomentPostItemViewModel(this, file);
        itemViewModels.add(itemViewModel);
    }

    public void onImageClick(File imageFile) {
        if (momentPostListener != null) {
            momentPostListener.onImageClick(imageFile);
        }
    }

    public void setMomentPostListener(MomentPostListener momentPostListener) {
        this.momentPostListener = momentPostListener;
    }

    /**
     * 拓展图片
     *
     * @param mData
     */
    public void putSelectImage(List<File> mData) {
        for (File file : mData) {
            MomentPostItemViewModel itemViewModel = new MomentPostItemViewModel(this, file);
            itemViewModels.add(itemViewModel);
        }
        // Only one entry is removed once the grid goes past nine. For example, the add slot plus 9
        // picked files makes 10 entries, and index 0, the add slot at the front, is removed, which
        // leaves 9 images.
        if (itemViewModels.size() > 9) {
            itemViewModels.remove(0);
        }

        //选择了视频时动态只能包含这一个视频，移除添加按钮
        if (itemViewModels.size() == 2 && MimeTypeUtils.isVideo(itemViewModels.get(1).imageObservableField.get().getPath())) {
            // For example, the add slot plus one picked video gives two entries, and the add slot
            // at index 0 is dropped.
            itemViewModels.remove(0);
        }
    }

    public void deleteItemImage(MomentPostItemViewModel momentPostItemViewModel) {
        // After the picked file is removed, an add slot is inserted at the front unless one is
        // already present. Because equals compares paths, the contains check finds an existing
        // empty-path item.
        itemViewModels.remove(momentPostItemViewModel);
        File file = new File("");
        MomentPostItemViewModel itemViewModel = new MomentPostItemViewModel(this, file);
        if (!itemViewModels.contains(itemViewModel))
            itemViewModels.add(0, itemViewModel);
    }

    public int getRemainSize() {
        // Counts down from nine for each entry with a non-empty path; for example, the add slot
        // plus 3 images gives 6.
        int total = 9;
        for (MomentPostItemViewModel itemViewModel : itemViewModels) {
            if (!TextUtils.isEmpty(itemViewModel.imageObservableField.get().getPath())) {
                total--;
            }
        }
        return total;
    }

    public List<File> getImageFile() {
        List<File> imageFiles = new ArrayList<>();
        // Collects only the real picked files in grid order, leaving out the add slot.
        for (MomentPostItemViewModel itemViewModel : itemViewModels) {
            if (!TextUtils.isEmpty(itemViewModel.imageObservableField.get().getPath())) {
                imageFiles.add(itemViewModel.imageObservableField.get());
            }
        }
        return imageFiles;
    }

    public interface MomentPostListener {
        void onImageClick(File imageFile);

        void onPostSuccess(long id);
    }
}
