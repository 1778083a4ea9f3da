package ru.telvolin.search.presentation.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import retrofit2.HttpException;
import ru.telvolin.search.R;
import ru.telvolin.search.presentation.extensions.ContextExtKt;
import ru.telvolin.search.presentation.extensions.ExceptionExtKt;

public class ExceptionUtil {

    // Creates the exception through the constructor matching the argument classes
    public static Exception build(Class<? extends SearchException> exceptionClass, Object... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                types[i] = args[i].getClass();
            }
            return exceptionClass.getConstructor(types).newInstance(args);
        } catch (Exception e) {
            return new Exception(exceptionClass.getCanonicalName());
        }
    }

    public static Exception convertToException(Throwable throwable) {
        return throwable instanceof Exception ? (Exception) throwable : new Exception(throwable);
    }

    public static String getMessage(Context context, Throwable throwable) {
        Throwable e = ExceptionExtKt.getNormalException(throwable);
        if (e instanceof SearchException) {
            return ((SearchException) e).getMessage(context);
        } else if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            try {
                String body = httpException.response().errorBody().string(); //error body is in JSON
                String errorCode = new Gson().fromJson(body, JsonObject.class).get("errorCode").getAsString();
                if (httpException.code() == 409 && errorCode.equals("ObjectAlreadyExistsException")) {
                    return context.getString(R.string.error_reason_http_409_allready_exist);
                } else if (httpException.code() == 406 && errorCode.equals("MobileNetworkOperatorNotSupported")) {
                    return context.getString(R.string.error_text_user_creating_unavailable);
                } else if (httpException.code() == 406 && errorCode.equals("MobileNetworkOperatorNotFoundException")) {
                    return context.getString(R.string.error_text_user_unnable_operator);
                } else if (httpException.code() == 404 && errorCode.equals("1")) {
                    return context.getString(R.string.error_text_user_unnable_operator);
                } else if (httpException.code() == 403 && errorCode.equals("AuthorizationException")) {
                    return context.getString(R.string.error_text_dependant_person_add_yourself);
                } else {
                    return context.getString(R.string.dialog_info_smth_wrong);
                }
            } catch (Exception ex) {
                return context.getString(R.string.dialog_info_smth_wrong);
            }
        } else if (e instanceof IOException) {
            if (ContextExtKt.isInternet(context)) {
                return context.getString(R.string.dialog_info_btn_server_disconnected);
            } else {
                return context.getString(R.string.dialog_info_btn_internet_disconnected);
            }
        } else {
            return context.getString(R.string.dialog_info_smth_wrong);
        }
    }

    // Checked base for search errors; subclasses resolve their text through a Context.
    public abstract static class SearchException extends Exception {
        SearchException() {
        }

        public abstract String getMessage(Context context);
    }

    // Search error whose getMessage returns the universal_error_text string, looked up through the caller's Context.
    public static class BadResponse extends SearchException {
        public BadResponse() {
            super();
        }

        public String getMessage(Context context) {
            return context.getString(R.string.universal_error_text);
        }
    }

    // Search error whose getMessage returns the error_reason_disactivated string, looked up through the caller's Context.
    public static class Disactivated extends SearchException {
        public Disactivated() {
            super();
        }

        public String getMessage(Context context) {
            return context.getString(R.string.error_reason_disactivated);
        }
    }

    // Search error whose getMessage returns the error_reason_empty_response string, looked up through the caller's Context.
    public static class EmptyResponse extends SearchException {
        public EmptyResponse() {
            super();
        }

        public String getMessage(Context context) {
            return context.getString(R.string.error_reason_empty_response);
        }
    }

    // Search error whose getMessage returns the error_reason_geocoding string, looked up through the caller's Context.
    public static class GeocodingError extends SearchException {
        public GeocodingError() {
            super();
        }

        public String getMessage(Context context) {
            return context.getString(R.string.error_reason_geocoding);
        }
    }

    // Search error whose getMessage formats the error_reason_none_object string with one empty-text argument, through the caller's Context.
    public static class NoneObject extends SearchException {
        public NoneObject() {
            super();
        }

        public String getMessage(Context context) {
            return context.getString(R.string.error_reason_none_object, "");
        }
    }

    // Search error whose getMessage returns the error_reason_permission string, looked up through the caller's Context.
    public static class Permission extends SearchException {
        public Permission() {
            super();
        }

        public String getMessage(Context context) {
            return context.getString(R.string.error_reason_permission);
        }
    }

    // Search error whose getMessage formats error_reason_routing with a single null argument; the array wrapper makes it one argument, not a null varargs array.
    public static class RoutingError extends SearchException {
        public RoutingError() {
            super();
        }

        public String getMessage(Context context) {
            return context.getString(R.string.error_reason_routing, new Object[]{null});
        }
    }

    // Search error whose getMessage formats error_reason_saving with one null argument, wrapped in an array so it counts as one argument.
    public static class SaveObject extends SearchException {
        public SaveObject() {
            super();
        }

        public String getMessage(Context context) {
            return context.getString(R.string.error_reason_saving, new Object[]{null});
        }
    }
}
