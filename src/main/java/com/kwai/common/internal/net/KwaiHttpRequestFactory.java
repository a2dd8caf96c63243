/*
 * Turns an annotated interface method plus its call arguments into a KwaiHttpRequest by
 * reflection. create makes an empty request and parseMethodAnnotation fills it in three steps: the
 * response type from the generic return type, the URL and method from the first POST or GET
 * annotation, then parameters and cookies from the parameter annotations. The filled request is
 * what KwaiHttpRequest.url() and its getters later read.
 */
package com.kwai.common.internal.net;

import android.text.TextUtils;

import com.kwai.common.internal.net.annotation.Cookie;
import com.kwai.common.internal.net.annotation.GET;
import com.kwai.common.internal.net.annotation.POST;
import com.kwai.common.internal.net.annotation.Param;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.Map;

public class KwaiHttpRequestFactory {

    public static KwaiHttpRequest create(Method method, Object[] args) {
        KwaiHttpRequest request = new KwaiHttpRequest();
        parseMethodAnnotation(method, args, request);
        return request;
    }

    /**
     * Only the first type argument of a parameterized return type is kept, so a return type
     * Foo<Bar> yields Bar; a non-parameterized return type leaves the response type null.
     */
    private static void parseMethodAnnotation(Method method, Object[] args, KwaiHttpRequest request) {
        Type resType = method.getGenericReturnType();
        if (resType instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) resType).getActualTypeArguments();
            if (types.length > 0) {
                request.setRespType(types[0]);
            }
        }
        // Stops at the first POST or GET found; other annotations hit continue and are passed
        // over, and if neither is present the request keeps its default GET and empty URL.
        Annotation[] annotations = method.getAnnotations();
        if (annotations != null && annotations.length != 0) {
            for (Annotation annotation : annotations) {
                if (annotation instanceof POST) {
                    POST postAnnotation = (POST) annotation;
                    // Host value and path are joined with no separator added, so any slash between
                    // them has to be in one of the two strings.
                    request.setPostUrl(postAnnotation.host().value() + postAnnotation.path());
                    request.setFormatParams2Json(postAnnotation.paramToJson());
                } else if (annotation instanceof GET) {
                    GET getAnnotation = (GET) annotation;
                    request.setGetUrl(getAnnotation.host().value() + getAnnotation.path());
                } else {
                    continue;
                }
                break;
            }
        }
        Annotation[][] annotationArray = method.getParameterAnnotations();
        int count = annotationArray.length;
        // advances once per parameter annotation
        int paramPosition = 0;
        for (int i = 0; i < count; i++) {
            Annotation[] annotationRaw = annotationArray[i];
            for (Annotation annotation : annotationRaw) {
                if (annotation instanceof Param) {
                    boolean isEncoder;
                    final boolean isAutoMap;
                    Param param = (Param) annotation;
                    String key = param.value();
                    isEncoder = param.encoded();
                    // An empty annotation key falls back to the argument's class name.
                    if (TextUtils.isEmpty(key)) {
                        key = args[paramPosition].getClass().getName();
                    }
                    // inPath sends the value to the positional list used by String.format for POST
                    // URLs instead of the key/value map.
                    isAutoMap = param.inPath();
                    // With encoded set, the value is URL-encoded from toString before storage;
                    // otherwise the raw object is kept so that a Map argument can be expanded
                    // below.
                    Object valueObj = isEncoder ? URLEncoder.encode(args[paramPosition].toString()) : args[paramPosition];
                    // A Map argument contributes each entry as its own parameter under the entry's
                    // key, so the annotation key is not used in this branch.
                    if (valueObj instanceof Map) {
                        Map<String, Object> valueMap = (Map) valueObj;
                        for (Map.Entry<String, Object> stringEntry : valueMap.entrySet()) {
                            request.setParam(stringEntry.getKey(), stringEntry.getValue().toString());
                            if (isAutoMap) {
                                request.setParamInPath(stringEntry.getValue().toString());
                            } else {
                                request.setParam(stringEntry.getKey(), stringEntry.getValue().toString());
                            }
                        }
                    } else {
                        if (!isAutoMap) {
                            request.setParam(key, valueObj.toString());
                        } else {
                            request.setParamInPath(valueObj.toString());
                        }
                    }
                } else if (annotation instanceof Cookie) {
                    boolean isEncoder;
                    Cookie cookie = (Cookie) annotation;
                    String key = cookie.value();
                    isEncoder = cookie.encoded();
                    if (TextUtils.isEmpty(key)) {
                        key = args[paramPosition].getClass().getName();
                    }
                    // Cookie values are always stored as strings, URL-encoded first when the
                    // annotation asks for it.
                    Object valueObj = isEncoder ? URLEncoder.encode(args[paramPosition].toString()) : args[paramPosition].toString();
                    request.setCookie(key, valueObj.toString());
                }
                paramPosition++;
            }

        }


    }


}
