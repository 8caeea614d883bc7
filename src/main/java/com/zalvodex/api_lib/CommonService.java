package com.zalvodex.api_lib;

import com.zalvodex.api_lib.base.ConmonRequest;
import com.zalvodex.api_lib.moudel.common.response.CheckVersionResponse;
import com.zalvodex.api_lib.networklib.dto.ResponseDTO;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/*******************************************************************************
 * Description:通用服务接口
 *******************************************************************************/
public interface CommonService {

    /***
     * check update version
     * @param dto
     * @return
     */
    @POST("")
    Observable<ResponseDTO<CheckVersionResponse>> checkVersion(@Body ConmonRequest dto);

    /***
     * 上传文件接口
     * @param multipartBody
     * @return
     */
    @POST("")
    Observable<ResponseBody> uploadFile(@Body MultipartBody multipartBody);

}
