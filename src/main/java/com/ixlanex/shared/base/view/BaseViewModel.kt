package com.ixlanex.shared.base.view

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlanex.config.BaseResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import retrofit2.Response

/**
 * Runs a screen's requests off the main thread and reports their loading state and errors.
 */
abstract class BaseViewModel : ViewModel() {

    val onLoading = MutableLiveData<BaseResponse.Loading>()
    val onError = MutableLiveData<BaseResponse.Error>()

    /**
     * Calls callApi on the IO dispatcher. A 2xx reply's body goes to onGetResponse (on that
     * dispatcher); any other reply, or a failure, is posted on onError, tagged apiTag. With
     * showLoader the loading state is posted around the call.
     */
    fun <T> performApiRequest(
        apiTag: String,
        callApi: suspend () -> Response<T>?,
        showLoader: Boolean = true,
        onGetResponse: (T?) -> Unit
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            if (showLoader) onLoading.postValue(BaseResponse.Loading(true, apiTag))
            try {
                val response = callApi()
                if (showLoader) onLoading.postValue(BaseResponse.Loading(false, apiTag))
                if (response != null && response.isSuccessful) {
                    onGetResponse(response.body())
                } else {
                    onError.postValue(BaseResponse.Error(response?.errorBody()?.string(), response?.code(), apiTag))
                }
            } catch (e: Exception) {
                if (showLoader) onLoading.postValue(BaseResponse.Loading(false, apiTag))
                onError.postValue(BaseResponse.Error(e.message, -1, apiTag))
            }
        }
    }
}
