/*
 * Declares the server endpoints as a Retrofit interface, each method mapping to one HTTP call on a
 * path relative to the base URL of the Retrofit instance that creates it. Each method returns a
 * Call that sends nothing until it is executed or enqueued; request bodies and responses are
 * converted as JSON by that instance's converter.
 */
package com.belbelia.android.api;

import com.belbelia.android.model.realm.v2.Conversation;
import com.belbelia.android.model.realm.v2.Document;
import com.belbelia.android.model.realm.v2.Message;
import com.belbelia.android.model.realm.v2.Person;
import com.belbelia.android.model.realm.v2.Picture;
import com.belbelia.android.model.realm.v2.Project;
import com.belbelia.android.model.realm.v2.Publication;
import com.belbelia.android.model.realm.v2.Service;
import com.belbelia.android.model.realm.v2.User;
import com.belbelia.android.model.retrofit.v1.PushResponse;
import com.belbelia.android.model.retrofit.v2.ResponseLogUser;
import com.belbelia.android.model.retrofit.v2.ServerConversation;
import com.belbelia.android.model.retrofit.v2.ServerDocument;
import com.belbelia.android.model.retrofit.v2.ServerMessage;
import com.belbelia.android.model.retrofit.v2.ServerPush;
import com.belbelia.android.model.retrofit.v2.ServerUser;
import com.belbelia.android.model.retrofit.v2.ServerUserEmail;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface BelbeLiaService {

    /**
     * Sent form-encoded rather than as JSON: the two arguments become the _username and _password
     * fields of the request body.
     */
    @FormUrlEncoded
    @POST("login_check")
    retrofit2.Call<ResponseLogUser> userLogin(@Field("_username") String username, @Field("_password") String password);

    @GET("get_current_user")
    retrofit2.Call<User> getCurrentUser();

    /**
     * The role filter is fixed in the path's query string, so the method takes no argument.
     */
    @GET("users?roles=ROLE_PROMOTER")
    retrofit2.Call<List<Person>> getUsers();

    /**
     * Shares its path and verb with updateUser; only the body type differs, so the server receives
     * whichever fields that body class serializes.
     */
    @PATCH("users/{userId}")
    retrofit2.Call<User> updateUserEmail(@Path("userId") int id, @Body ServerUserEmail user);

    @PATCH("users/{userId}")
    retrofit2.Call<User> updateUser(@Path("userId") int id, @Body ServerUser user);

    @POST("push_registers")
    retrofit2.Call<PushResponse> pushRegister(@Body ServerPush push);

    @GET("projects")
    retrofit2.Call<List<Project>> getProjects();

    @GET("batchs")
    retrofit2.Call<List<Project>> getBatchs();

    @GET("conversations")
    retrofit2.Call<List<Conversation>> getConversations();

    @GET("all_referents/{projectId}")
    retrofit2.Call<List<Person>> getReferents(@Path("projectId") int projectId);

    @POST("conversations")
    retrofit2.Call<Conversation> createConversation(@Body ServerConversation conversation);

    /**
     * The conversation id is appended as a query parameter, so an id of 42 requests
     * messages?conversation=42.
     */
    @GET("messages")
    retrofit2.Call<List<Message>> getMessages(@Query("conversation") int conversationId);

    @POST("messages")
    retrofit2.Call<Message> createMessage(@Body ServerMessage message);

    @PATCH("messages/{messageId}")
    retrofit2.Call<Message> updateMessage(@Path("messageId") int messageId, @Body ServerMessage message);

    /**
     * These four project lookups share one pattern: a GET on a get_by_user path with the project
     * id sent as the project query parameter.
     */
    @GET("publications/get_by_user")
    retrofit2.Call<List<Publication>> getTimeline(@Query("project") int projectId);

    @GET("services/get_by_user")
    retrofit2.Call<List<Service>> getServices(@Query("project") int projectId);

    @GET("documents/get_by_user")
    retrofit2.Call<List<Document>> getDocuments(@Query("project") int projectId);

    @GET("pictures/get_by_user")
    retrofit2.Call<List<Picture>> getPictures(@Query("project") int projectId);

    @POST("documents")
    retrofit2.Call<Document> createProjectDocument(@Body ServerDocument document);

    /**
     * The email is placed in the path and URL-encoded by Retrofit; the Void result means only the
     * response status carries information.
     */
    @GET("forgot_password/{email}")
    retrofit2.Call<Void> userForgotPassword(@Path("email") String email);
}
