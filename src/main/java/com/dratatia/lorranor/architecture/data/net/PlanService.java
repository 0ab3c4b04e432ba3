/*
 * Declares a Retrofit endpoint that POSTs a PlanRequest body, with a code query parameter, and
 * parses the response into a PlanEntity.
 */
package com.dratatia.lorranor.architecture.data.net;

import com.dratatia.lorranor.architecture.data.net.model.PlanRequest;
import com.dratatia.lorranor.architecture.data.net.model.PlanEntity;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PlanService {
    @POST("/api/v1/getplan")
    Call<PlanEntity> getPlan(@Query("code") String code, @Body PlanRequest req);
}
