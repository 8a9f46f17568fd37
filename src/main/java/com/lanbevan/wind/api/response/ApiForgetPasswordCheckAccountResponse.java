/*
 * Carries the forgetPasswordCheckAccount payload and lets Android pass it between components as a
 * Parcelable. writeToParcel and the CREATOR handle the same two values in the same order: the
 * question list first and the contact string second. The nested bean follows the same rule,
 * writing and reading its id and then its text.
 */
package com.lanbevan.wind.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * An account's security questions, and whom to ask when the answer is forgotten.
 */
public class ApiForgetPasswordCheckAccountResponse implements Parcelable {
    /**
     * One entry per security question. A null list survives parceling as null, because
     * writeTypedList writes a marker for it and createTypedArrayList returns null when it reads
     * that marker.
     */
    private List<ResponsesBean> responses;
    private String secretProtectionContactInformation;

    public List<ResponsesBean> getResponses() {
        return responses;
    }

    public String getSecretProtectionContactInformation() {
        return secretProtectionContactInformation;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(responses);
        dest.writeString(secretProtectionContactInformation);
    }

    public static final Creator<ApiForgetPasswordCheckAccountResponse> CREATOR = new Creator<ApiForgetPasswordCheckAccountResponse>() {
        @Override
        public ApiForgetPasswordCheckAccountResponse createFromParcel(Parcel in) {
            ApiForgetPasswordCheckAccountResponse response = new ApiForgetPasswordCheckAccountResponse();
            // Reads must mirror writeToParcel: swapping these two lines would read the list's
            // bytes as the string.
            response.responses = in.createTypedArrayList(ResponsesBean.CREATOR);
            response.secretProtectionContactInformation = in.readString();
            return response;
        }

        @Override
        public ApiForgetPasswordCheckAccountResponse[] newArray(int size) {
            return new ApiForgetPasswordCheckAccountResponse[size];
        }
    };

    public static class ResponsesBean implements Parcelable {
        private int questionId;
        private String question;

        public int getQuestionId() {
            return questionId;
        }

        public String getQuestion() {
            return question;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(questionId);
            dest.writeString(question);
        }

        public static final Creator<ResponsesBean> CREATOR = new Creator<ResponsesBean>() {
            @Override
            public ResponsesBean createFromParcel(Parcel in) {
                // Built with the default constructor, then filled in write order: the int id, then
                // the question text.
                ResponsesBean bean = new ResponsesBean();
                bean.questionId = in.readInt();
                bean.question = in.readString();
                return bean;
            }

            @Override
            public ResponsesBean[] newArray(int size) {
                return new ResponsesBean[size];
            }
        };
    }
}
