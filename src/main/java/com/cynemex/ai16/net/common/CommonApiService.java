package com.cynemex.ai16.net.common;

import com.cynemex.ai16.net.BaseDto;
import com.cynemex.ai16.net.DataResponse;
import com.cynemex.ai16.net.common.dto.FeedbackDto;
import com.cynemex.ai16.net.common.dto.OrderStatusDto;
import com.cynemex.ai16.net.common.vo.FindUserPasswordByOrderVO;
import com.cynemex.ai16.net.common.vo.LoginVO;
import com.cynemex.ai16.net.common.vo.OrderVO;
import com.cynemex.ai16.net.common.vo.ProductVO;
import com.cynemex.ai16.net.common.vo.UserFeatureVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Server calls, made through HttpUtils.getService: each method is a POST to its own name, with
 * the argument as JSON body. The calls block, so they run off the main thread.
 */
public interface CommonApiService {
    /**
     * The method names are the URL paths, so renaming one changes its endpoint. Keep one parameter
     * per method, because only the first argument is sent.
     */
    DataResponse<LoginVO> login(Map<String, String> dto);

    /** data: the session token of the new account */
    DataResponse<String> register(Map<String, String> dto);

    DataResponse<String> registerSms(Map<String, String> dto);

    DataResponse<Object> sendCode(Map<String, String> dto);

    /**
     * An empty BaseDto is sent as the body {}.
     */
    DataResponse<Map<String, String>> config(BaseDto dto);

    DataResponse<FindUserPasswordByOrderVO> findUserPasswordByOrder(Map<String, String> dto);

    DataResponse<Object> deleteAccount(Map<String, String> dto);

    DataResponse<Object> feedback(FeedbackDto dto);

    DataResponse<ArrayList<ProductVO>> productList(Map<String, String> dto);

    DataResponse<OrderVO> createOrder(Map<String, String> dto);

    /**
     * The caller decides payment from payStatus; only PAID confirms it.
     */
    DataResponse<OrderVO> orderStatus(OrderStatusDto dto);

    DataResponse<List<UserFeatureVO>> userFeatures(BaseDto dto);

    /** data: true when the text is compliant */
    DataResponse<Boolean> textAudit(Map<String, String> dto);
}
