/*
 * Declares the Retrofit 1 REST calls of the assistant service. BaseStore builds one implementation
 * of it with a Jackson converter, and each store wraps one or more of these calls. Every method
 * returns an rx Observable, and the HTTP request is made when that Observable is subscribed. A
 * failed call reaches the subscriber as a BizException, produced by BaseStore's error handler.
 */
package com.nd.hy.android.elearning.eleassist.component.request;

import com.nd.hy.android.elearning.eleassist.component.module.AssessmentSummariesVo;
import com.nd.hy.android.elearning.eleassist.component.module.ChannelSectionsListVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassListNewVo;
import com.nd.hy.android.elearning.eleassist.component.module.ClassProjectsSettingsVo;
import com.nd.hy.android.elearning.eleassist.component.module.EvaluationListVo;
import com.nd.hy.android.elearning.eleassist.component.module.GuardianDetailList;
import com.nd.hy.android.elearning.eleassist.component.module.HomeWorkVo;
import com.nd.hy.android.elearning.eleassist.component.module.NoticeCountVo;
import com.nd.hy.android.elearning.eleassist.component.module.StudentClassVo;
import com.nd.hy.android.elearning.eleassist.component.module.TaskVo;
import com.nd.hy.android.elearning.eleassist.component.module.TeaHomeWorkVo;

import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;
import rx.Observable;

/**
 * 助手服务端接口(地址见设置 ele_assist_base_url)
 */
public interface AssistApi {
    /**
     * {channel_id} is replaced by the path-encoded channelId; GetChannelSectionsStore caches each
     * channel's result separately.
     */
    @GET("/v1/channels/{channel_id}/sections")
    Observable<ChannelSectionsListVo> getChannelSections(@Path("channel_id") String channelId);

    /**
     * role is sent as a query parameter, e.g. role=TEACHER gives /v1/classes?role=TEACHER.
     */
    @GET("/v1/classes")
    Observable<ClassListNewVo> getClasses(@Query("role") String role);

    @GET("/v1/classes/projects/settings")
    Observable<ClassProjectsSettingsVo> getClassesProjectsSettings();

    @GET("/v1/students/{student_id}/classes")
    Observable<StudentClassVo> getStudentClasses(@Path("student_id") String studentId);

    @GET("/v1/homeworks/student/todo")
    Observable<HomeWorkVo> getStuHomeWork();

    @GET("/v1/homeworks/teacher/unreviewed")
    Observable<TeaHomeWorkVo> getTeaHomeworks();

    @GET("/v1/tasks/unfinished")
    Observable<TaskVo> getUserTasks();

    @GET("/v1/notices/received")
    Observable<NoticeCountVo> receivedNotices();

    @GET("/v1/guardians/children")
    Observable<GuardianDetailList> getGuardiansInfo();

    /**
     * Every parameter is a String and goes into the query exactly as the caller passes it, so
     * dates must already be formatted; offset and limit page the result, e.g. offset=0&limit=20.
     */
    @GET("/v1/students/{student_id}/evaluations")
    Observable<EvaluationListVo> getEvaluations(@Path("student_id") String studentId, @Query("start") String start,
                                                @Query("end") String end, @Query("offset") String offset,
                                                @Query("limit") String limit);

    @GET("/v1/students/{student_id}/lesson_assessment_summaries")
    Observable<AssessmentSummariesVo> getLessonAssessmentSummaries(@Path("student_id") String studentId);
}
