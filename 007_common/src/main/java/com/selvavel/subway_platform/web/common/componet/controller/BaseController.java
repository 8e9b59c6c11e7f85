/*
 * Abstract Spring controller that sends each request to a ServiceHandler bean chosen by a
 * "model.action" name and answers with UTF-8 JSON bytes. The multipart handle builds params from
 * form fields and files, and the plain handle parses a JSON body. Both wrap the request and run
 * invokeServiceHandler, then turn BaseException, JSONException and other exceptions into response
 * codes. After that they stamp time and uuid, log through logResponse and serialize. The handler
 * mapping filled in init is shared by all requests; per-call log text gathers in a StringBuilder
 * passed between the steps.
 */
package com.selvavel.subway_platform.web.common.componet.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;
import com.selvavel.subway_platform.utils.common.FastJsonSerializerUtil;
import com.selvavel.subway_platform.utils.common.JsonFormatTool;
import com.selvavel.subway_platform.utils.common.LoggerUtil;
import com.selvavel.subway_platform.utils.common.TimeUtils;
import com.selvavel.subway_platform.web.common.componet.annotation.ApiPermission;
import com.selvavel.subway_platform.web.common.componet.annotation.Permission;
import com.selvavel.subway_platform.web.common.componet.aware.SpringBeanContext;
import com.selvavel.subway_platform.web.common.componet.body.Request;
import com.selvavel.subway_platform.web.common.componet.body.Response;
import com.selvavel.subway_platform.web.common.componet.body.ResponseBody;
import com.selvavel.subway_platform.web.common.componet.body.UserClientTypeEnum;
import com.selvavel.subway_platform.web.common.componet.body.status.base.ResponseStatus;
import com.selvavel.subway_platform.web.common.componet.handler.ServiceHandler;
import com.selvavel.subway_platform.web.common.componet.permission.PermissionHandler;
import com.selvavel.subway_platform.web.common.componet.util.RequestWrapperUtil;
import com.selvavel.subway_platform.web.common.exception.BaseException;
import com.selvavel.subway_platform.web.common.exception.BusinessException;
import com.selvavel.subway_platform.web.common.exception.ValidateException;
import com.selvavel.subway_platform.web.common.util.HttpUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.PostConstruct;
import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Controller;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Controller
public abstract class BaseController {

	/**
	 * Bound to log.is_log, defaulting to true when the property is not set.
	 */
	@Value("${log.is_log:true}")
	private boolean isLog;


    /**
     * Spring injects every ServiceHandler bean here; init indexes them by name.
     */
    @Resource
    private List<ServiceHandler> handlers;


    /**
     * Service name to handler, built once in init and only read by invokeServiceHandler
     * afterwards.
     */
    private Map<String,ServiceHandler> mapping;


    @PostConstruct
    public void init(){
        // Presized to the handler count; if two handlers return the same supportServiceName, the
        // one later in the list replaces the earlier, since HashMap.put overwrites.
        mapping = new HashMap<>(handlers.size());
        for (ServiceHandler handler : handlers) {
            mapping.put(handler.supportServiceName(),handler);
        }

    }


	/**
	 * 带文件的请求处理
	 */
	protected byte[] handle(String model, String action, MultipartHttpServletRequest httpServletRequest) {
		// Needs an initial value because finally reads it; each normal and caught path replaces
		// it.
		Response response = new Response();
		StringBuilder stringBuilder = new StringBuilder();
		// For example, model "user" and action "list" give "user.list", the key looked up in
		// mapping.
		String serviceName = model + "." + action;
		// Starts as an empty Request so the steps after the try can still read getUdid when
		// building it fails.
		Request request=new Request();
		try {
			// 构建请求参数
			Map<String, Object> params = buildParamsByForm(httpServletRequest);
			// This path sets no uuid itself, so the uuid logged and returned is whatever
			// RequestWrapperUtil and setMoreInfo put there.
			request = buildBaseRequestInfo(httpServletRequest);

			request.setParams(params);
			stringBuilder.append(String.format("\n %s Request -> %s -> uuid:%s \n",
					TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.getFullDateFormat()), serviceName,
					request.getUdid()));

			// A BusinessException from the client-type check ends up in the BaseException branch
			// below.
			response = invokeServiceHandler(serviceName, request, stringBuilder);
		} catch (BaseException e) {
			response = buildBussinessException(e);
		} catch (JSONException e) {
			LoggerUtil.error(LoggerUtil.getExceptionMessage(e));
			// Malformed JSON is answered with STATUS_FAIL code 1 and a fixed message, with the
			// parser's text in errorMessage.
			response = new ResponseBody().setStatus(ResponseStatus.STATUS_FAIL.getCode()).setMessage("请求参数json格式错误").setErrorMessage(LoggerUtil.getExceptionMessage(e)).build();
		} catch (Exception e) {
			response = buildException(e, stringBuilder);
		} finally {
			// Overwrites the time set in invokeServiceHandler, so the stamp also covers exception
			// handling.
			response.setCurrentTime(TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.getFullDateFormat()));
		}
		response.setUuid(request.getUdid());
		logResponse(serviceName, request, response, stringBuilder);
		return formatResponse(response);
	}


    protected byte[] handle(String model, String action, HttpServletRequest httpServletRequest) {
        Response response = new Response();
        StringBuilder stringBuilder = new StringBuilder();
        String serviceName = model + "." + action;
        // A fresh 32-character hex id per call: the 36-character UUID text minus its four hyphens.
        String uuid = UUID.randomUUID().toString().replaceAll("-", "");
        // Stays null when parsing fails, so the uuid set after the try and logResponse fall back
        // to an empty string.
        Request request = null;
        try {
            request = parseRequestWarp(httpServletRequest);
            request.setUdid(uuid);
            // Unlike the multipart path, which logs only time, name and uuid, this path logs the
            // whole parsed request as formatted JSON.
            stringBuilder.append(String.format("\n %s Request -> %s -> uuid:%s \n %s",
                    TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.getFullDateFormat()), serviceName,
                    request.getUdid(), JsonFormatTool.formatJson(JSON.toJSONString(request))));

            response = invokeServiceHandler(serviceName, request, stringBuilder);
        } catch (BaseException e) {
            response = buildBussinessException(e);
        } catch (JSONException e) {
            LoggerUtil.error(LoggerUtil.getExceptionMessage(e));
            response = new ResponseBody().setStatus(ResponseStatus.STATUS_FAIL.getCode()).setMessage("请求参数json格式错误").setErrorMessage(LoggerUtil.getExceptionMessage(e)).build();
        } catch (Exception e) {
            response = buildException(e, stringBuilder);
        } finally {
            response.setCurrentTime(TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.getFullDateFormat()));
        }
        response.setUuid(request != null ? request.getUdid() : "");
        logResponse(serviceName, request, response, stringBuilder);
        return formatResponse(response);
    }

	/**
	 * 调用服务处理接口
	 * @param serviceName
	 * @param request
	 * @param stringBuilder
	 * @return
	 * @throws Exception
	 */
	private Response invokeServiceHandler(String serviceName, Request request, StringBuilder stringBuilder) throws Exception {
		Response response = new Response();
		ServiceHandler serviceHandler = mapping.get(serviceName);
		// An unknown name gives code 2 and a message with dots turned into slashes; for example
		// "user.list" is shown as "user/list".
		if(serviceHandler == null){
			response.setCode(ResponseStatus.STATUS_SERVICE_NOT_EXIST.getCode());
			response.setContent(new HashMap<>());
			response.setMessage(String.format("找不到【%s】接口，请确认接口名是否正确",serviceName.replace(".", "/")));
		}else{
			// init is called on the shared handler bean before every request it serves.
			serviceHandler.init();
			// 对请求客户端类型进行校验，不是允许的则提示，默认全部允许
            ApiPermission annotation = serviceHandler.getClass().getAnnotation(ApiPermission.class);
            // Only a handler class annotated with ApiPermission and a limit other than ALL is
            // restricted. The request's user agent flag must equal that limit's code as a string;
            // for example, a code of 2 must match the flag "2". A mismatch throws code 10, which
            // handle turns into the response.
            if(annotation != null){
                UserClientTypeEnum limit = annotation.limit();
                if(limit != UserClientTypeEnum.ALL){
                    if(!request.getUserAgentFlag().equals(limit.getCode()+"")){
						throw new BusinessException(ResponseStatus.LIMIT_NO_PERMISSION.getCode(),ResponseStatus.LIMIT_NO_PERMISSION.getMessage());
                    }
                }
            }

			// 设置字段监听，主要用于权限判断
			serviceHandler.setFieldListening((field,value)->{
				// The handler calls this with a field and its value. A Permission handler of
				// Void.class passes the value through unchanged. Any other class is fetched as a
				// PermissionHandler bean, and that bean rewrites the value using the request's
				// access token.
				try {
					Permission permission = field.getAnnotation(Permission.class);
					Class<?> clazz = permission.handler();
					if(clazz == Void.class){
						return value;
					}
					PermissionHandler permissionHandler = (PermissionHandler)SpringBeanContext.getBean(clazz);
					return permissionHandler.handle(value,request.getAccessToken());
				} catch (BaseException e) {
					// Keeps the code and message of the BaseException; any other exception is
					// rethrown wrapped in a RuntimeException.
					throw new ValidateException(e.getExceptionCode(),e.getMessage());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			});

			// handleParams receives the raw params map and returns the ThreadLocals it filled. The
			// finally block clears them so their values do not stay on a server thread reused for
			// a later request.
			List<ThreadLocal> threadLocalList = serviceHandler.handleParams(request.getParams());
			try {
				long startTime = System.currentTimeMillis();

				response = serviceHandler.handle(request);
				long endTime = System.currentTimeMillis();
				// Wall-clock time of handle only; for example, start 1000 and end 1045 give "45ms"
				// in successUseTime.
				long times = endTime-startTime;
				response.setSuccessUseTime(times+"ms");
				stringBuilder.append(String.format("\n HandleFinish -> %s -> uuid:%s,请求处理耗时：[%s] ms", serviceName, request.getUdid(), times));
			} finally {
				// Runs even when handle throws, so the ThreadLocals are cleared on failure too.
				threadLocalList.forEach(ThreadLocal::remove);
			}

		}
		// Both the found and not-found paths get a current time here.
		response.setCurrentTime(TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.getFullDateFormat()));
		return response;
	}


	/**
	 * 解析请求参数
	 * @param httpServletRequest
	 * @return
	 */
	private Map<String, Object> buildParamsByForm(MultipartHttpServletRequest httpServletRequest) {
		Map<String,MultipartFile> fileMap = httpServletRequest.getFileMap();
		// Files go in first and text parameters after, so a text parameter with a file's name
		// replaces the file entry.
		Map<String,Object> params = new HashMap<>(fileMap);
        Map<String, String[]> parameterMap = httpServletRequest.getParameterMap();
        for (String key : parameterMap.keySet()) {
			// Only the first value of a repeated parameter is kept; for example, tag=a&tag=b gives
			// "a".
			params.put(key,parameterMap.get(key)[0]);
        }
		return params;
	}


	/**
	 * 构建异常返回信息
	 * @param e
	 * @param stringBuilder
	 * @return
	 */
	private Response buildException(Exception e, StringBuilder stringBuilder) {
		// Adds the exception text to the shared log buffer so logResponse prints it together with
		// the request line.
		stringBuilder.append(
				String.format("\n %s Exception:  %s", TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.getFullDateFormat()), LoggerUtil.getExceptionMessage(e)));
		Response response = new Response();
		response.setContent(new HashMap<>());
		// The caller sees a generic message with code 1, while the full exception text goes into
		// errorMessage.
		response.setMessage("服务器内部错误，请稍候重试");
		response.setErrorMessage(LoggerUtil.getExceptionMessage(e));
		response.setCode(ResponseStatus.STATUS_FAIL.getCode());
		return response;
	}

	/**
	 * 根据业务异常构建返回信息
	 * @param e
	 * @return
	 */
	private Response buildBussinessException(BaseException e) {
		Response response = new Response();
		response.setMessage(e.getMessage());
		response.setContent(new HashMap<>());
		// Uses the exception's own code, for example 10 from the client-type check, so this
		// response is logged at info level unless that code is 1.
		response.setCode(e.getExceptionCode());
		return response;
	}

	/**
	 * 记录日志
	 * @param serviceName
	 * @param request
	 * @param response
	 * @param stringBuilder
	 */
	private void logResponse(String serviceName, Request request, Response response, StringBuilder stringBuilder) {
		String jsons = JSON.toJSONString(response);
		// Only code 1 (STATUS_FAIL) is logged at error level, and without the response JSON. Every
		// other code, including 2 to 10 and 200, is logged at info level with the formatted
		// response.
		if (response.getCode() == ResponseStatus.STATUS_FAIL.getCode()) {
			stringBuilder.append(String.format("\n %s Response -> %s -> uuid:%s \n ", TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.getFullDateFormat()), serviceName, request != null ? request.getUdid() : ""));
			LoggerUtil.error(stringBuilder.toString());
		}else {
			stringBuilder.append(String.format("\n %s Response -> %s -> uuid:%s \n %s", TimeUtils.getTime(System.currentTimeMillis(), TimeUtils.getFullDateFormat()), serviceName, request != null ? request.getUdid() : "",JsonFormatTool.formatJson(jsons)));
			LoggerUtil.info(stringBuilder.toString());

		}
	}

	/**
	 * 序列化响应,转化为byte
	 * @param response
	 * @return
	 */
	private byte[] formatResponse(Response response) {
		// Serialized through FastJsonSerializerUtil and encoded as UTF-8 bytes for the response
		// body.
		return FastJsonSerializerUtil.toJsonString(response).getBytes(StandardCharsets.UTF_8);
	}


	/**
	 * 处理请求参数
	 * 
	 * @return
	 * @throws IOException
	 */
	private Request parseRequestWarp(HttpServletRequest request) throws IOException {
		// Reads the whole body as bytes, then decodes it as UTF-8.
		byte[] content = HttpUtil.getRequestPostBytes(request);
		/** 在输入流中得到的是一段json字符串 **/
		String result = new String(content, StandardCharsets.UTF_8);
		Map<String,Object> params = new HashMap<>();
		// An empty body yields an empty params map without calling the parser.
		if(!"".equals(result)){
			// fastjson parses with special-key detection turned off, and the cast expects a JSON
			// object at the top level. Malformed text throws JSONException, which handle turns
			// into the JSON-format error response.
			params = (Map<String, Object>) JSON.parse(result, Feature.DisableSpecialKeyDetect);
		}
		Request requestWarp = buildBaseRequestInfo(request);
		requestWarp.setParams(params);
		return requestWarp;
	}

	/**
	 * 生成请求参数的信息
	 * @param request
	 * @return
	 */
	private Request buildBaseRequestInfo(HttpServletRequest request){
		// Both handle overloads go through here: the servlet request is wrapped into a Request,
		// then setMoreInfo may add to it.
		Request requestWarp = RequestWrapperUtil.wrapper(request);
		setMoreInfo(requestWarp);
		return requestWarp;
	}

	/**
	 * 采集更多的参数数据
	 * @param request
	 */
	public void setMoreInfo(Request request){

	}
}
