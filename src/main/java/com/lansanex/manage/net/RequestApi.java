/*
 * Retrofit interface declaring the server endpoints; Retrofit generates the implementation, and
 * each method returns a Call that does nothing until executed or enqueued, and can run only once.
 * Paths have no leading slash, so they resolve under the base URL's path. Apart from GetRemark and
 * the three multipart uploads, every endpoint is a POST whose single argument is a prebuilt
 * RequestBody, so field names and encoding are fixed by the caller. Many endpoints share CodeBean
 * as their reply, whose data is one boolean.
 */
package com.lansanex.manage.net;

import com.lansanex.manage.entity.BlackListBean;
import com.lansanex.manage.entity.CarOderBean;
import com.lansanex.manage.entity.CarTypeBean;
import com.lansanex.manage.entity.ChannelWithACCountAndPSWBean;
import com.lansanex.manage.entity.CodeBean;
import com.lansanex.manage.entity.DayBean;
import com.lansanex.manage.entity.EditImageBean;
import com.lansanex.manage.entity.ExitRecordBean;
import com.lansanex.manage.entity.MonthlyReportBean;
import com.lansanex.manage.entity.ParkGraphBean;
import com.lansanex.manage.entity.ParkMonthlyCarListBean;
import com.lansanex.manage.entity.ParkingDayInfoBean;
import com.lansanex.manage.entity.ParkingFeeBean;
import com.lansanex.manage.entity.ParkingInCarBean;
import com.lansanex.manage.entity.ParkingSettleAccountsDayBean;
import com.lansanex.manage.entity.PersonalInfoBean;
import com.lansanex.manage.entity.PrivateBean;
import com.lansanex.manage.entity.QueryParkBean;
import com.lansanex.manage.entity.RemoteListBean;
import com.lansanex.manage.entity.RentListBean;
import com.lansanex.manage.entity.UserInfo;
import com.lansanex.manage.entity.UserParkYsToken;
import com.lansanex.manage.entity.YingShiBean;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface RequestApi {

    /**
     * The reply is UserInfo, the same type UserManager stores, so it can be saved as is.
     */
    @POST("api/Login")
    Call<UserInfo> Login(@Body RequestBody body);

    @POST("api/sendCode")
    Call<CodeBean> sendCode(@Body RequestBody body);

    @POST("api/getUpdatePassword")
    Call<CodeBean> getUpdatePassword(@Body RequestBody body);

    /**
     * The only GET: type goes into the URL as a query parameter, so no body is sent.
     */
    @GET("api/GetRemark")
    Call<PrivateBean> GetRemark(@Query("type") int type);

    /**
     * Returns the park list whose ParkBean entries UserManager.saveParkInfo persists.
     */
    @POST("api/GetQueryPark")
    Call<QueryParkBean> GetQueryPark(@Body RequestBody body);

    @POST("api/GetYsAccessToken")
    Call<UserParkYsToken> GetYsAccessToken(@Body RequestBody body);

    @POST("api/GetParkingDayInfomation")
    Call<ParkingDayInfoBean> GetParkingDayInfomation(@Body RequestBody body);

    /**
     * Both graph endpoints share ParkGraphBean, so they differ only in path and request body.
     */
    @POST("api/GetParkingLotTransactionGraphicalHouse")
    Call<ParkGraphBean> GetParkingLotTransactionGraphicalHouse(@Body RequestBody body);

    @POST("api/GetParkingLotTransactionGraphicalYear")
    Call<ParkGraphBean> GetParkingLotTransactionGraphicalYear(@Body RequestBody body);

    @POST("api/GetParkingInTransaction")
    Call<ParkingInCarBean> GetParkingInTransaction(@Body RequestBody body);

    @POST("api/GetParkOutTransaction")
    Call<ExitRecordBean> GetParkOutTransaction(@Body RequestBody body);

    @POST("api/GetParkingLotTransactionDay")
    Call<DayBean> GetParkingLotTransactionDay(@Body RequestBody body);

    @POST("api/GetParkingLotTransactionFee")
    Call<ParkingFeeBean> GetParkingLotTransactionFee(@Body RequestBody body);

    @POST("api/GetParkSettleAccountsDay")
    Call<ParkingSettleAccountsDayBean> GetParkSettleAccountsDay(@Body RequestBody body);

    @POST("api/GetParkingCarsMonthlyCardTransaction")
    Call<MonthlyReportBean> GetParkingCarsMonthlyCardTransaction(@Body RequestBody body);

    /**
     * Replies with YingShiBean entries carrying deviceSerial and channelNo.
     */
    @POST("api/GetQueryYingShiVideo")
    Call<YingShiBean> GetQueryYingShiVideo(@Body RequestBody body);

    @POST("api/CreateYingShiVideo")
    Call<CodeBean> CreateYingShiVideo(@Body RequestBody body);

    /**
     * This and GetQueryChannelACCountAndPSW return the same paged channel layout; only the second
     * adds fgAccount and fgPassword.
     */
    @POST("api/GetQueryChannel")
    Call<RemoteListBean> GetQueryChannel(@Body RequestBody body);

    @POST("api/GetQueryChannelACCountAndPSW")
    Call<ChannelWithACCountAndPSWBean> GetQueryChannelACCountAndPSW(@Body RequestBody body);

    /**
     * Like several other endpoints here, reports its outcome through CodeBean's boolean data.
     */
    @POST("api/GetOpenGate")
    Call<CodeBean> GetOpenGate(@Body RequestBody body);

    @POST("api/GetOrderForCarNumber")
    Call<CarOderBean> GetOrderForCarNumber(@Body RequestBody body);

    @POST("api/GetIsBeCarNumber")
    Call<CodeBean> GetIsBeCarNumber(@Body RequestBody body);

    @POST("api/getCarType")
    Call<CarTypeBean> getCarType(@Body RequestBody body);

    /**
     * MonthlyCarBean rows from this list are Serializable, the only entity rows that are.
     */
    @POST("api/GetParkMonthlyCarList")
    Call<ParkMonthlyCarListBean> GetParkMonthlyCarList(@Body RequestBody body);

    @POST("api/GetMonthlyCarCreate")
    Call<CodeBean> GetMonthlyCarCreate(@Body RequestBody body);

    @POST("api/GetMonthlyCarEdit")
    Call<CodeBean> GetMonthlyCarEdit(@Body RequestBody body);

    @POST("api/GetMonthlyCarRemove")
    Call<CodeBean> GetMonthlyCarRemove(@Body RequestBody body);

    /**
     * Unlike the paged lists, RentListBean data is a bare array with no total.
     */
    @POST("api/GetMonthlyFeeList")
    Call<RentListBean> GetMonthlyFeeList(@Body RequestBody body);

    @POST("api/GetCreateMonthlyFee")
    Call<CodeBean> GetCreateMonthlyFee(@Body RequestBody body);

    @POST("api/GetEditMonthlyFee")
    Call<CodeBean> GetEditMonthlyFee(@Body RequestBody body);

    /**
     * BlackListBean data is also a bare array with no total.
     */
    @POST("api/GetBlackList")
    Call<BlackListBean> GetBlackList(@Body RequestBody body);

    @POST("api/GetBlackListAdd")
    Call<CodeBean> GetBlackListAdd(@Body RequestBody body);

    @POST("api/GetBlackListRemove")
    Call<CodeBean> GetBlackListRemove(@Body RequestBody body);

    @POST("api/GetRefInfo")
    Call<PersonalInfoBean> GetRefInfo(@Body RequestBody body);

    @POST("api/GetEditInfo")
    Call<CodeBean> GetEditInfo(@Body RequestBody body);

    /**
     * Multipart requires Part arguments; passing a List sends each MultipartBody.Part as its own
     * part, each built by the caller with its name and filename.
     */
    @Multipart
    @POST("api/uploadPhoto")
    Call<EditImageBean> uploadPhoto(@Part List<MultipartBody.Part> parts);

    /**
     * Same multipart shape and EditImageBean reply as uploadPhoto; only the path differs.
     */
    @Multipart
    @POST("api/GetUploadPhoto")
    Call<EditImageBean> GetUploadPhoto(@Part List<MultipartBody.Part> parts);

    /**
     * Same multipart shape and EditImageBean reply as uploadPhoto; only the path differs.
     */
    @Multipart
    @POST("api/GetuploadFile")
    Call<EditImageBean> GetuploadFile(@Part List<MultipartBody.Part> parts);

    /**
     * Replies with CodeBean like the other action endpoints.
     */
    @POST("api/Getadd")
    Call<CodeBean> Getadd(@Body RequestBody body);
}
