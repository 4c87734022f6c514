// Stand-in for the maker's framework library: only the members this service calls.
package com.tormeria.framework.response;

public interface IError {
    String getMsg();
}
