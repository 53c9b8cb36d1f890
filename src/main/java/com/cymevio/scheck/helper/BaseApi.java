/*
 * Declares the Retrofit HTTP endpoints the app calls, each path being relative to the base URL of
 * the Retrofit instance that builds this interface. Calls carry credentials in one of two ways: a
 * token query parameter, or an Authorization header. Request bodies are untyped Maps that the
 * registered converter serializes. Every call returns the raw ResponseBody, so callers parse the
 * reply and must execute or enqueue the returned Call themselves.
 */
package com.cymevio.scheck.helper;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface BaseApi {

    @POST("GetEnterpriseUserData")
    Call<ResponseBody> GetEnterpriseUserData(@Query("token") String token,@Body Map param);

    @POST("GetCategoryBaseList")
    Call<ResponseBody> GetCategoryBaseList(@Query("token") String token,@Body Map param);

    @POST("GetSafetyInspectData")
    Call<ResponseBody> GetSafetyInspectData(@Query("token") String token, @Body Map param);

    @POST("GetSafetyInspectByKey")
    Call<ResponseBody> GetSafetyInspectByKey(@Query("token") String token, @Body Map param);

    /**
     * The CheckFormApi endpoints send the credential as an Authorization header rather than a
     * query parameter; this GET also carries a search keyword in the query string.
     */
    @GET("CheckFormApi/GetRegionData")
    Call<ResponseBody> GetRegionData(@Header("Authorization") String auth, @Query("keyword") String keyword);

    @GET("CheckFormApi/GetProjectData")
    Call<ResponseBody> GetProjectData(@Header("Authorization") String auth);

    @GET("CheckFormApi/GetQuestionCateData")
    Call<ResponseBody> GetQuestionCateData(@Header("Authorization") String auth);

    /**
     * A GET cannot carry a body, so the lookup key travels in the query string.
     */
    @GET("CheckFormApi/GetPersonData")
    Call<ResponseBody> GetPersonData(@Header("Authorization") String auth, @Query("key") String key);

    @GET("CheckFormApi/GetCompanyData")
    Call<ResponseBody> GetCompanyData(@Header("Authorization") String auth);

    /**
     * The image goes inside the JSON Map body, unlike SaveUploadFile, which streams a multipart
     * file part.
     */
    @POST("CheckFormApi/ImgUploadstream")
    Call<ResponseBody> ImgUploadstream(@Header("Authorization") String auth, @Body Map json);


    @POST("CheckFormApi/CheckFormCreate")
    Call<ResponseBody> CheckFormCreate(@Header("Authorization") String auth, @Body Map json);

    @POST("CheckFormApi/CheckFormList")
    Call<ResponseBody> CheckFormList(@Header("Authorization") String auth, @Body Map json);

    @POST("CheckFormApi/RegionProject")
    Call<ResponseBody> RegionProject(@Header("Authorization") String auth, @Body Map json);

    @POST("CheckFormApi/RegionProjectbykey")
    Call<ResponseBody> RegionProjectbykey(@Header("Authorization") String auth, @Body Map json);

    @POST("CheckFormApi/CheckFormUpdate")
    Call<ResponseBody> CheckFormUpdate(@Header("Authorization") String auth, @Body Map json);

    /**
     * The Java name AuthToken maps to the Login path; it is the only endpoint here with no token
     * or Authorization argument.
     */
    @POST("Login")
    Call<ResponseBody> AuthToken(@Body Map param);


    @POST("AccountAuth/GetUserName")
    Call<ResponseBody> GetUserName(@Header("Authorization") String auth, @Body Map json);

    /**
     * These AccountAuth calls take a header value named integralToken, which is sent the same way
     * as the auth header of the CheckFormApi calls.
     */
    @POST("AccountAuth/ExpressUserInfo")
    Call<ResponseBody> ExpressUserInfo(@Header("Authorization") String integralToken, @Body Map json);

    @POST("AccountAuth/UpdateUserInfo")
    Call<ResponseBody> UpdateUserInfo(@Header("Authorization") String integralToken, @Body Map json);

    @POST("AccountAuth/PostSearchUserInfo")
    Call<ResponseBody> PostSearchUserInfo(@Header("Authorization") String integralToken, @Body Map json);

    @POST("GetCompositeData")
    Call<ResponseBody> GetCompositeData(@Query("token") String token,@Body Map param);

    @POST("GetRectificationMeasuresData")
    Call<ResponseBody> GetRectificationMeasuresData(@Query("token") String token,@Body Map param);

    @POST("GetRectificationMeasuresByKey")
    Call<ResponseBody> GetRectificationMeasuresByKey(@Query("token") String token,@Body Map param);

    @POST("GetRectificationMeasuresCategoryList")
    Call<ResponseBody> GetRectificationMeasuresCategoryList(@Query("token") String token,@Body Map param);

    @POST("CheckSafetyInspectName")
    Call<ResponseBody> CheckSafetyInspectName(@Query("token") String token,@Body Map param);

    @POST("SafetyInspectApproval")
    Call<ResponseBody> SafetyInspectApproval(@Query("token") String token,@Body Map param);

    @POST("GetSafetyInspectApprovalByKey")
    Call<ResponseBody> GetSafetyInspectApprovalByKey(@Query("token") String token,@Body Map param);

    @POST("EditSafetyInspect")
    Call<ResponseBody> EditSafetyInspect(@Query("token") String token,@Body Map param);

    @POST("EditRectificationMeasures")
    Call<ResponseBody> EditRectificationMeasures(@Query("token") String token,@Body Map param);

    /**
     * Multipart request: FileType is sent as its own part next to the file part, while the token
     * stays in the query string.
     */
    @Multipart
    @POST("SaveUploadFile")
    Call<ResponseBody> SaveUploadFile(@Query("token") String token, @Part("FileType") int type, @Part MultipartBody.Part file);

    @POST("DeleteUploadFile")
    Call<ResponseBody> DeleteUploadFile(@Query("token") String token,@Body Map param);

    @POST("GetAppVersionList")
    Call<ResponseBody> GetAppVersionList(@Query("token") String token,@Body Map param);

    @POST("GetEnterpriseConfig")
    Call<ResponseBody> GetEnterpriseConfig(@Query("token") String token,@Body Map param);

    @POST("GetSafetyInspectTemplate")
    Call<ResponseBody> GetSafetyInspectTemplate(@Query("token") String token, @Body Map param);

}
