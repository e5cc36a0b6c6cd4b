/*
 * Stand-in for the platform's sign-in: the calling agent is whoever the request's "agentId" header names.
 */
package com.obrador.communal.openapi;

import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public class AuthUtils {

    /**
     * @return 当前请求的代理商id; 没有请求(如 MQ 监听)或未带请求头时为 null
     */
    public static Long getAgentUserId() {
        ServletRequestAttributes attributes = (ServletRequestAttributes) RequestContextHolder.getRequestAttributes();
        if (attributes == null) {
            return null;
        }
        // Servlet header names are case-insensitive.
        String agentId = attributes.getRequest().getHeader("agentId");
        // A non-numeric header, even an empty one, makes Long.valueOf throw NumberFormatException.
        return agentId == null ? null : Long.valueOf(agentId);
    }
}
