// Stand-in for the workflow engine's task API: POST /valey-api/task/<op> with the fields the worker
// client sends, and GET exit-check-with-output, acting on Prism's task collection (add-comment
// stores a comment row). A signed-in user (X-User-Name) is required; an unknown task answers 412,
// errors as [{key, message}].
package com.quamevex.valey.standin

import com.iteration3.Smile
import com.iteration3.smile.{CalendarDate, Id}
import com.iteration3.smile.flow.Task
import com.iteration3.smile.kplay.action.AuthSpi
import com.iteration3.smile.primitive.DateTime
import com.iteration3.smile.SmileApi
import com.quamevex.gompaapidomain.domainlogic.FlowApiDomainLogic
import com.quamevex.prism.enums.{CommentLevel, CommentType}
import com.quamevex.prismmongo.comment.{CommentRow, CommentWriter}
import com.quamevex.prismmongo.task.{TaskQuery, TaskReader, TaskRow}
import com.quamevex.valey.enums.TaskState
import org.bson.Document
import org.bson.types.ObjectId
import play.api.libs.json._
import play.api.mvc._
import play.api.routing.Router.Routes
import play.api.routing.SimpleRouter
import play.api.routing.sird._

object ValeyTaskRouter extends SimpleRouter {

  private def error(status: Int, key: String, message: String) =
    Results.Status(status)(Json.arr(Json.obj("key" -> key, "message" -> message)))

  /** Runs f on the request's fields (JSON body, else query string) for a signed-in user. */
  private def action(f: Map[String, String] => Result) = Smile.grab[DefaultActionBuilder]().apply { request =>
    if (Smile.grab[AuthSpi].getAuthenticatedUser(request).isEmpty) error(401, "authenticate", "You are not signed in.")
    else f(request.body.asJson.collect { case o: JsObject => o.value.collect { case (k, JsString(v)) => k -> v }.toMap }
      .getOrElse(request.queryString.mapValues(_.head)))
  }

  /** Runs f on the task named by the field taskId. */
  private def onTask(f: (Map[String, String], TaskRow) => Result) = action { in =>
    in.get("taskId").filter(ObjectId.isValid).flatMap(id => TaskQuery.findById(id)) match {
      case Some(row) => f(in, row)
      case None => error(412, "taskIdMustExist", "Task must exist.")
    }
  }

  private def save(row: TaskRow): Result = {
    TaskReader().collection.replaceOne(new Document("_id", row._id), row.copy(lastUpdatedTime = DateTime.now()).toDocument)
    Results.Ok("")
  }

  /** Allocates the highest-priority, oldest task to be pulled among the (team, task name) pairs. */
  private def pull(userName: String, teamTasks: List[(String, String)]): Result = {
    val candidates = teamTasks.flatMap { case (team, taskName) =>
      TaskQuery().taskState.is(TaskState.TO_BE_PULLED).teamCode.is(team).taskName.is(taskName).find }
    candidates.sortBy(t => (-t.priority, t.readyTime.millis)).headOption match {
      case Some(row) =>
        save(row.copy(taskState = TaskState.ALLOCATED, allocatedTo = Some(userName), allocatedTime = Some(DateTime.now())))
        Results.Ok(Json.obj("taskId" -> row._id.toHexString))
      case None => Results.Ok(Json.obj())
    }
  }

  private def complete(row: TaskRow): TaskRow = {
    val now = DateTime.now()
    row.copy(taskState = TaskState.COMPLETED, completedTime = Some(now), endTime = Some(now), endDate = Some(CalendarDate.todayAtIndia()))
  }

  /** The fields the task's output schema requires that the output lacks. */
  private def missingFields(row: TaskRow, outputJson: String): List[String] = {
    val schema = Task.findTask(row.fqFlowName, row.taskName).map(t => Json.parse(t.outputSchema())).getOrElse(Json.obj())
    val output = Json.parse(Option(outputJson).filter(_.nonEmpty).getOrElse("{}"))
    (schema \ "required").asOpt[List[String]].getOrElse(Nil).filter(f => (output \ f).isEmpty)
  }

  def routes: Routes = {
    case POST(p"/valey-api/task/pull-for-team") => action(in => pull(in("userName"), List(in("teamCode") -> in("taskName"))))
    case POST(p"/valey-api/task/pull-any") => action { in =>
      val user = in("userName")
      val directory = Smile.grab[FlowApiDomainLogic]
      pull(user, for {
        (team, role) <- directory.getTeamRoleListForUser(user)
        fqFlowName <- directory.getFqFlowName(team).toList
        (manualRole, task) <- SmileApi.getAllManualRolesByFqFlowName(fqFlowName)
        if manualRole == role && task.isDistributionUser()
      } yield team -> task.name)
    }
    case POST(p"/valey-api/task/pull-task") => onTask { (in, row) =>
      if (row.taskState != TaskState.TO_BE_PULLED) error(412, "taskMustBeToBePulled", "Task must be to be pulled.")
      else save(row.copy(taskState = TaskState.ALLOCATED, allocatedTo = in.get("userName"), allocatedTime = Some(DateTime.now())))
    }
    case POST(p"/valey-api/task/start") => onTask { (_, row) =>
      save(row.copy(taskState = TaskState.STARTED, startedTime = Some(DateTime.now()), lastUserActivityTime = Some(DateTime.now())))
    }
    case POST(p"/valey-api/task/save") => onTask { (in, row) =>
      save(row.copy(taskOutput = Some(Document.parse(in("dataJson"))), lastUserActivityTime = Some(DateTime.now())))
    }
    case POST(p"/valey-api/task/save-and-complete") => onTask((in, row) => save(complete(row.copy(taskOutput = Some(Document.parse(in("outputJson")))))))
    case POST(p"/valey-api/task/complete") => onTask((_, row) => save(complete(row)))
    case POST(p"/valey-api/task/suspend") => onTask((_, row) => save(row.copy(suspended = Some(true), suspendedTime = Some(DateTime.now()))))
    case POST(p"/valey-api/task/resume") => onTask((_, row) => save(row.copy(suspended = Some(false), resumedTime = Some(DateTime.now()))))
    case POST(p"/valey-api/task/add-comment") => onTask { (in, row) =>
      CommentWriter().insert(CommentRow(_id = new ObjectId, sourceFlowId = row.sourceFlowId, flowId = row.flowId, taskId = Some(row._id),
        commentedBy = in("userName"), createdTime = DateTime.now(), commentType = CommentType.Info, commentLevel = CommentLevel.Task,
        comment = in("comment")))
      Results.Ok("")
    }
    case GET(p"/valey-api/task/exit-check-with-output") => onTask { (in, row) =>
      Results.Ok(Json.toJson(missingFields(row, in.getOrElse("outputJson", "{}")).map(f => Json.obj("key" -> f, "value" -> s"$f is required"))))
    }
  }
}
