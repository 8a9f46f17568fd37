/*
 * A Parcelable holder for the security-question reply, so it can be put into an Intent or Bundle.
 * Its fields have getters only and are filled from the parcel by CREATOR, which reads them back in
 * the same order writeToParcel wrote them.
 */
package com.wind.imlib.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.lanbevan.wind.api.response.ApiForgetPasswordCheckAccountResponse.ResponsesBean;

import java.util.List;

/**
 * The user's security question, if one is set (flag), and whom to ask when its answer is forgotten.
 */
public class ApiSafetyQuestionResponse implements Parcelable {
    private boolean flag;
    private List<ResponsesBean> responses;
    private String contactInformation;

    public boolean isFlag() {
        return flag;
    }

    public List<ResponsesBean> getResponses() {
        return responses;
    }

    public String getContactInformation() {
        return contactInformation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes into the parcel as an int, 1 for true and 0 for false, and comes back true
        // only when it reads 1.
        dest.writeInt(flag ? 1 : 0);
        // A list written as null is read back as null, and the order of writes here must match the
        // order of reads in createFromParcel.
        dest.writeTypedList(responses);
        dest.writeString(contactInformation);
    }

    public static final Creator<ApiSafetyQuestionResponse> CREATOR = new Creator<ApiSafetyQuestionResponse>() {
        @Override
        public ApiSafetyQuestionResponse createFromParcel(Parcel in) {
            ApiSafetyQuestionResponse response = new ApiSafetyQuestionResponse();
            response.flag = in.readInt() == 1;
            // The list can be read only because ResponsesBean is itself Parcelable and has its own
            // CREATOR.
            response.responses = in.createTypedArrayList(ResponsesBean.CREATOR);
            response.contactInformation = in.readString();
            return response;
        }

        @Override
        public ApiSafetyQuestionResponse[] newArray(int size) {
            return new ApiSafetyQuestionResponse[size];
        }
    };
}
