/*
 * Serves read-only views of a worker's own tasks: each handler is passed to a matching view
 * object, reads the authenticated user name from the Play request, and builds a response from task
 * queries, tag queries and three connector services. Every handler except getWorkerTaskDetails
 * filters its queries by that user name. The connectors are fetched once, when the object is first
 * used, and every handler shares them. Counts come back from TaskQuery.count() and are narrowed
 * with toInt before they are returned.
 */
package talrolor.reader.worker

import com.iteration3.Smile.grab
import com.iteration3.smile.SmileApi.findTask
import com.iteration3.smile.flow.Task
import com.iteration3.smile.kplay.action.AuthSpi
import com.iteration3.smile.{CalendarDate, SmileModule}
import com.quamevex.prism.STARTED_TASK_STATE_LIST
import com.quamevex.prismmongo.tag.TagQuery
import com.quamevex.prismmongo.task.TaskQuery
import com.quamevex.resourceconnector.domainlogic.{AppConnectorDomainLogic, FlowConnectorDomainLogic, UserConnectorDomainLogic}
import com.quamevex.valey.enums.TaskState
import com.quamevex.workerdata.data._
import play.api.mvc.Request

object WorkerWebReaderCode extends WorkerWebReaderTrait {

  /**
   * Being a def, this is worked out again on each call as a rolling window: seven days before
   * today's India calendar date, so on the 15th it gives the 8th, not the start of a calendar
   * week.
   */
  def firstDayInWeek = CalendarDate.todayAtIndia.minusDays(7)

  /**
   * These are resolved when the object is first accessed, so grab must be able to supply each
   * connector by then.
   */
  val appConnector: AppConnectorDomainLogic = grab[AppConnectorDomainLogic]
  val userConnector: UserConnectorDomainLogic = grab[UserConnectorDomainLogic]
  val flowConnector: FlowConnectorDomainLogic = grab[FlowConnectorDomainLogic]

  override def getWorkerDetails: Request[GetWorkerDetailsView.Pre] => WorkerDetails = GetWorkerDetailsView {
    request =>

      // The .get assumes the request carries an authenticated user; a request without one ends the
      // handler with an exception instead of a response.
      val loggedInUserName = grab[AuthSpi].getAuthenticatedUser(request).get

      WorkerDetails(
        userName = loggedInUserName,
        isActive = userConnector.isUserActive(loggedInUserName),
        appRoleList = appConnector.getAppRoleListForUser(loggedInUserName),
        teamRoleList = flowConnector.getTeamRoleListForUser(loggedInUserName),
        projectName = SmileModule.goodName
      )
  }

  override def getWorkerTaskSummary: Request[GetWorkerTaskSummaryView.Pre] => WorkerTaskSummary = GetWorkerTaskSummaryView {
    request =>

      val loggedInUserName = grab[AuthSpi].getAuthenticatedUser(request).get

      // Each of the three totals is its own count query scoped to the same user; only the
      // completed total is limited in time, to end dates on or after firstDayInWeek.
      val startedCount = TaskQuery()
        .taskState.in(STARTED_TASK_STATE_LIST)
        .allocatedTo.is(loggedInUserName)
        .count()

      val allocatedCount = TaskQuery()
        .taskState.is(TaskState.ALLOCATED)
        .allocatedTo.is(loggedInUserName)
        .count()

      val completedCount = TaskQuery()
        .endDate.greaterOrEqual(firstDayInWeek)
        .taskState.is(TaskState.COMPLETED)
        .allocatedTo.is(loggedInUserName)
        .count()

      WorkerTaskSummary(
        startedCount = startedCount.toInt,
        allocatedCount = allocatedCount.toInt,
        completedCount = completedCount.toInt
      )
  }

  override def getFqTaskNameListForWorker: Request[GetFqTaskNameListForWorkerView.Pre] => List[FqTaskName] = GetFqTaskNameListForWorkerView {
    request =>

      val loggedInUserName = grab[AuthSpi].getAuthenticatedUser(request).get

      // Keeps only tasks whose definition reports isDistributionUser(); the inner .get throws if a
      // fqTaskName has no definition. Each kept task then costs one more count query.
      flowConnector.getTaskListForWorker(loggedInUserName).filter(task => {
        Task.findTask(task.fqTaskName).get.isDistributionUser()
      }).map(task => {

        // Counts TO_BE_PULLED tasks matching both team code and task name, so two teams sharing a
        // task name get separate counts.
        val taskToBePulledCount = TaskQuery()
          .teamCode.is(task.teamCode)
          .taskName.is(task.taskName)
          .taskState.is(TaskState.TO_BE_PULLED)
          .count()

        FqTaskName(
          teamCode = task.teamCode,
          fqFlowName = task.fqFlowName,
          fqTaskName = task.fqTaskName,
          taskName = task.taskName,
          count = taskToBePulledCount.toInt
        )
      })
  }

  override def getToBePulledTaskList: Request[GetToBePulledTaskListView.Pre] => List[ToBePulledTask] = GetToBePulledTaskListView {
    request =>

      val loggedInUserName = grab[AuthSpi].getAuthenticatedUser(request).get

      // Only task names are collected, so the query below matches TO_BE_PULLED tasks by name
      // alone, whatever their team.
      val userTaskNameList = flowConnector.getTaskListForWorker(loggedInUserName).map(_.taskName)

      TaskQuery()
        .taskState.is(TaskState.TO_BE_PULLED)
        .taskName.in(userTaskNameList)
        .find()
        .map(row => {
          // Each returned task row triggers its own tag query keyed by this id.
          val taskId = row._id

          // tags of the task, grouped by key
          val tagList = TagQuery()
            .taskId.is(taskId)
            .find()
            .groupBy(_.key)
            .map { case (key, tagRowList) => Tag(
              key = key,
              valueList = tagRowList.map(_.value)
            )
            }

          // A row with no suspended flag is reported as not suspended.
          ToBePulledTask(
            taskId = taskId.toString,
            displayId = row.displayId,
            cid = row.cid,
            taskName = row.taskName,
            priority = row.priority,
            readyTime = row.readyTime,
            taskInput = row.taskInput.toJson(),
            tagList = tagList.toList,
            isSuspended = row.suspended.getOrElse(false)
          )
        })

  }

  override def getAllocatedTaskList: Request[GetAllocatedTaskListView.Pre] => List[AllocatedTask] = GetAllocatedTaskListView {
    request =>

      val loggedInUserName = grab[AuthSpi].getAuthenticatedUser(request).get

      TaskQuery()
        .taskState.is(TaskState.ALLOCATED)
        .allocatedTo.is(loggedInUserName)
        .find()
        .map(row => {

          // allocatedTime.get expects every ALLOCATED row to carry an allocation time; a row
          // without one makes the whole list request fail.
          AllocatedTask(
            taskId = row._id.toString,
            displayId = row.displayId,
            cid = row.cid,
            taskName = row.taskName,
            priority = row.priority,
            allocatedTime = row.allocatedTime.get,
            taskInput = row.taskInput.toJson(),
            isSuspended = row.suspended.getOrElse(false)
          )

        })

  }

  override def getStartedTaskList: Request[GetStartedTaskListView.Pre] => List[StartedTask] = GetStartedTaskListView {
    request =>

      val loggedInUserName = grab[AuthSpi].getAuthenticatedUser(request).get

      TaskQuery()
        .taskState.in(STARTED_TASK_STATE_LIST)
        .allocatedTo.is(loggedInUserName)
        .find()
        .map(row => {

          // taskState.id() is included because the started list can hold several states;
          // startedTime and lastUserActivityTime are unwrapped with .get, so a row missing either
          // fails the request.
          StartedTask(
            taskId = row._id.toString,
            displayId = row.displayId,
            cid = row.cid,
            taskName = row.taskName,
            priority = row.priority,
            taskState = row.taskState.id(),
            startedTime = row.startedTime.get,
            taskInput = row.taskInput.toJson(),
            lastUserActivityTime = row.lastUserActivityTime.get,
            isSuspended = row.suspended.getOrElse(false)
          )

        })

  }

  override def getCompletedTaskList: Request[GetCompletedTaskListView.Pre] => List[CompletedTask] = GetCompletedTaskListView {
    request =>

      // The body supplies fromDate and toDate, used below as inclusive bounds on endDate.
      val input = request.body
      val loggedInUserName = grab[AuthSpi].getAuthenticatedUser(request).get

      TaskQuery()
        .endDate.greaterOrEqual(input.fromDate)
        .endDate.lessOrEqual(input.toDate)
        .taskState.is(TaskState.COMPLETED)
        .allocatedTo.is(loggedInUserName)
        .find()
        .map(row => {

          // A completed task with no stored output is reported with the empty JSON object "{}".
          CompletedTask(
            taskId = row._id.toString,
            displayId = row.displayId,
            cid = row.cid,
            taskName = row.taskName,
            startedTime = row.startedTime.get,
            completedTime = row.endTime.get,
            taskInput = row.taskInput.toJson(),
            taskOutput = row.taskOutput.map(_.toJson()).getOrElse("{}")
          )

        })
  }

  override def getWorkerTaskDetails: Request[GetWorkerTaskDetailsView.Pre] => WorkerTaskDetails = GetWorkerTaskDetailsView {
    request =>

      val input = request.body

      // The task is looked up by id alone, and the trailing .get throws when no task has that id.
      // Unlike the list views, the time fields are passed on still wrapped, so a missing time does
      // not fail here. The output schema comes from the task definition found by flow and task
      // name, or "{}" when none exists.
      TaskQuery.findById(input.taskId).map(row => {
        WorkerTaskDetails(
          taskName = row.taskName,

          flowName = row.flowName,
          flowId = row.flowId.toString,

          cid = row.cid,
          displayId = row.displayId,

          priority = row.priority,
          taskState = row.taskState.id(),

          readyTime = row.readyTime,
          allocatedTime = row.allocatedTime,
          startedTime = row.startedTime,
          endTime = row.endTime,
          lastUserActivityTime = row.lastUserActivityTime,

          taskInput = row.taskInput.toJson(),
          taskOutputSchema = findTask(row.fqFlowName, row.taskName).map(_.outputSchema()).getOrElse("{}"),
          taskOutput = row.taskOutput.map(_.toJson()).getOrElse("{}"),
          isSuspended = row.suspended.getOrElse(false)
        )
      }).get

  }
}
