package com.zalvodex.api_lib;

import com.zalvodex.api_lib.base.ConmonRequest;
import com.zalvodex.api_lib.moudel.common.response.CheckVersionResponse;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/*******************************************************************************
 * Description:通用服务接口
 *******************************************************************************/
public interface CommonService {

    /***
     * check update version
     * @param url the endpoint, since the annotation names none
     * @param dto
     * @return
     */
    @POST("")
    Observable<ResponseDTO<CheckVersionResponse>> checkVersion(@Url String url, @Body ConmonRequest dto);

    /***
     * 上传文件接口
     * @param url the endpoint, since the annotation names none
     * @param multipartBody
     * @return
     */
    @POST("")
    Observable<ResponseBody> uploadFile(@Url String url, @Body MultipartBody multipartBody);

}
