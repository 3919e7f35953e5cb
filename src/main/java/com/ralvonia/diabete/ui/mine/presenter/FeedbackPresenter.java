/*
 * Sends a feedback form to the diabetes API as a multipart upload. The form holds the text, a
 * network name, a phone number and files built from the chosen paths, and the files are compressed
 * first. The view shows loading at the start and has it dismissed on either success or error, with
 * a success or failure message. The upload subscription is kept in a composite that onUnSubscribe
 * clears.
 */
package com.ralvonia.diabete.ui.mine.presenter;

import cn.ralvonia.api.utils.LogUtils;

import com.ralvonia.diabete.network.ApiClient;
import com.ralvonia.diabete.network.ErrorAction;
import com.ralvonia.diabete.network.UploadUtils;
import com.ralvonia.diabete.ui.mine.contract.FeedbackContract;
import com.ralvonia.diabete.utils.UriToFilesUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import rx.subscriptions.CompositeSubscription;

public class FeedbackPresenter implements FeedbackContract.Presenter {
    private FeedbackContract.IView view;
    private CompositeSubscription  subscriptions;

    public FeedbackPresenter(FeedbackContract.IView view) {
        this.view = view;
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void feedback(String content, String networkName, String phone, List<String> pathList) {
        view.showLoading("正在加载");
        // Paths are turned into File objects here, and the upload is only built inside the
        // compression callback, so it always sends the compressed files.
        List<File> filesList = UriToFilesUtils.buildFiles(pathList);
        // These three text fields are sent along with the file parts under the keys content,
        // network and phone.
        Map<String, String> params = new HashMap<>();
        params.put("content", content);
        params.put("network", networkName);
        params.put("phone", phone);
        UploadUtils.fileCompress(filesList, compressedFiles -> {
            List<MultipartBody.Part> partList = UploadUtils.buildFileParts(params, compressedFiles);
            subscriptions.add(ApiClient.getDiabetesApi()
                                       .feedback(partList)
                                       .map(ApiClient::pretreat)
                                       .subscribe(data -> {
                                           LogUtils.i(data);
                                           view.dismissLoading();
                                           view.viewFeedbackSuccess("反馈成功");
                                       }, new ErrorAction<Throwable>() {
                                           @Override
                                           public void errorMsg(String msg) {
                                               LogUtils.i(msg);
                                               view.dismissLoading();
                                               view.viewFeedbackFailure(msg);
                                           }
                                       }));
        });
    }

    @Override
    public void onUnSubscribe() {
        subscriptions.clear();
    }
}
