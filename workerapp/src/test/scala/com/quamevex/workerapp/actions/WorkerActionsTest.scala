/*
 * Integration tests that drive the compiled worker client through Node against a Play server on a
 * local port. Each test starts host.js, or an inline script, as a child process and parses every
 * output line as JSON. It then checks the emitted events, toasts or final state, together with the
 * task and comment rows in Mongo. The class-wide setup seeds six task rows once, and every test
 * shares them. The lifecycle tests therefore insert fresh rows of their own, while the pull tests
 * act on the seeded ones.
 */
package com.quamevex.workerapp.actions

import java.io.File

import com.iteration3.smile.{CalendarDate, Id}
import com.iteration3.smile.primitive.DateTime
import com.quamevex.prism.enums.{CommentLevel, CommentType}
import com.quamevex.prismmongo.comment.{CommentQuery, CommentRow, CommentWriter}
import com.quamevex.prismmongo.task.{TaskQuery, TaskRow, TaskWriter}
import com.quamevex.valey.enums.TaskState
import org.bson.Document
import org.bson.types.ObjectId
import org.junit.Assert._
import org.junit.{AfterClass, BeforeClass, Test}
import play.api.inject.guice.GuiceApplicationBuilder
import play.api.libs.json._
import play.core.server.{AkkaHttpServer, ServerConfig}

import scala.io.Source

/**
 * Runs the Node host (host.js) on the linked client for each action, against TalroLor, the report
 * API and the engine's stand-in on a Mongo stand-in.
 */
object WorkerActionsTest {
  /**
   * Assigned in start and stopped in stop. Both run and the inline script read its port, so
   * nothing may use it before start.
   */
  private var server: AkkaHttpServer = _
  /**
   * A fixed instant used for every timestamp of the seeded rows, so any ordering a test checks
   * must come from explicit offsets, as the comment times add.
   */
  val time = new DateTime(1765000000000L)
  val today: CalendarDate = CalendarDate.todayAtIndia()
  /**
   * A multi-name val evaluates new ObjectId once per name, so the five ids are distinct.
   */
  val toPull, toPullTask, allocated, started, done = new ObjectId

  /**
   * The flow name follows the team: DE1 gets the data-entry flow and any other team the KYC flow.
   * The displayId is "D-" plus the id, and each call creates a new flowId.
   */
  def task(id: Id, state: TaskState, user: Option[String], priority: Int = 1, name: String = "Entry", team: String = "DE1") =
    TaskRow(_id = id, taskName = name, cid = "C", displayId = "D-" + id, flowId = new ObjectId, priority = priority, teamCode = team,
    fqFlowName = if (team == "DE1") "PulseProcess::DataEntryRequest" else "PulseProcess::KycCheck", taskInput = new Document("n", 1), taskState = state, allocatedTo = user,
    readyTime = time, allocatedTime = Some(time), startedTime = Some(time), lastUserActivityTime = Some(time), endTime = Some(time))

  @BeforeClass def start(): Unit = {
    standin.MongoStandIn.startForSection("PrismMongo", "worker-actions-test")
    // The readers' tests read carol's tasks, which no other test changes; pullAny takes the
    // highest-priority task alice may pull, in KYC1, leaving pull's and pullTask's tasks alone.
    Seq(task(toPull, TaskState.TO_BE_PULLED, None, 9), task(toPullTask, TaskState.TO_BE_PULLED, None, 1, "Review"),
      task(new ObjectId, TaskState.TO_BE_PULLED, None, 10, "Verify", "KYC1"),
      task(allocated, TaskState.ALLOCATED, Some("carol"), 1, "Verify", "KYC1"), task(started, TaskState.STARTED, Some("carol"), 1, "Verify", "KYC1"),
      task(done, TaskState.COMPLETED, Some("carol"), 1, "Verify", "KYC1").copy(endDate = Some(today))
    ).foreach(TaskWriter().insert)
    // Port 0 lets the system pick a free port, which is later read back through httpPort.
    server = AkkaHttpServer.fromApplication(new GuiceApplicationBuilder().build(), ServerConfig(port = Some(0), address = "127.0.0.1"))
  }

  @AfterClass def stop(): Unit = server.stop()

  /** The host's JSON lines for one action. */
  def run(user: Option[String], action: String, args: String*): List[JsValue] = {
    // host.js gets the action and its arguments on the command line. It runs in the basedir
    // property's directory, or the current one. stderr is merged into stdout so that failures
    // appear in the captured lines.
    val builder = new ProcessBuilder(("node" :: "host.js" :: action :: args.toList): _*)
      .directory(new File(sys.props.getOrElse("basedir", "."))).redirectErrorStream(true)
    // BASE_URL points the host at this test's server.
    builder.environment.put("BASE_URL", s"http://127.0.0.1:${server.httpPort.get}")
    // With user None no WORKER_USER is set, which the not-authorized case in
    // errorsAreToastedAsTheActionsSay relies on.
    user.foreach(builder.environment.put("WORKER_USER", _))
    val node = builder.start()
    // The output is read to its end before waitFor, so the child cannot stall on a full pipe.
    val lines = Source.fromInputStream(node.getInputStream, "UTF-8").getLines().toList
    // The whole output is the failure message, so a non-zero exit shows the host's log.
    assertEquals(lines.mkString("\n"), 0, node.waitFor())
    // Every line must be JSON, since any plain-text line, including merged stderr, makes
    // Json.parse throw.
    lines.map(Json.parse)
  }

  def alice(action: String, args: String*): List[JsValue] = run(Some("alice"), action, args: _*)
  def carol(action: String, args: String*): List[JsValue] = run(Some("carol"), action, args: _*)
  /**
   * Keeps the lines whose event field equals name and returns their payloads. An event with no
   * payload yields JsNull, which the CommentAdded check expects.
   */
  def events(lines: List[JsValue], name: String): List[JsValue] = lines.filter(l => (l \ "event").asOpt[String].contains(name)).map(l => (l \ "payload").getOrElse(JsNull))
  /**
   * Any line with a string message counts as a toast, whatever else it carries.
   */
  def toasts(lines: List[JsValue]): List[String] = lines.flatMap(l => (l \ "message").asOpt[String])
  /**
   * The last line must carry a state field; otherwise get throws.
   */
  def state(lines: List[JsValue]): JsValue = (lines.last \ "state").get
  /**
   * Throws if the row is gone, so the tests never need to handle an absent task.
   */
  def row(id: Id): TaskRow = TaskQuery.findById(id).get
}

class WorkerActionsTest {
  import WorkerActionsTest._

  @Test def loadWorkerDetails(): Unit =
    assertEquals("carol", (state(carol("loadWorkerDetails")) \ "workerDetails" \ "userName").as[String])

  @Test def loadWorkerTaskSummaryAlsoLoadsTheTaskNames(): Unit = {
    val s = state(carol("loadWorkerTaskSummary"))
    assertEquals(Json.obj("allocatedCount" -> 1, "startedCount" -> 1, "completedCount" -> 1), (s \ "workerTaskSummary").get)
    assertEquals(List("Verify", "FastVerify"), (s \ "fqTaskNameList" \\ "taskName").map(_.as[String]).toList)
  }

  @Test def loadFqTaskNameListForWorker(): Unit =
    assertEquals(3, (state(alice("loadFqTaskNameListForWorker")) \ "fqTaskNameList").as[JsArray].value.size)

  @Test def listLoadersEmitTheirGrids(): Unit = {
    assertEquals(List(allocated.toString), (events(carol("loadAllocatedTaskList"), "AllocatedTaskListLoaded").head \\ "taskId").map(_.as[String]))
    assertEquals(List(started.toString), (events(carol("loadStartedTaskList"), "StartedTaskListLoaded").head \\ "taskId").map(_.as[String]))
    // Only at least one row is required, because other tests pull seeded tasks or add new ones and
    // JUnit fixes no test order.
    assertTrue(events(alice("loadToBePulledTaskList"), "ToBePulledTaskListLoaded").head.as[JsArray].value.size >= 1)
    // The range runs from yesterday to midday UTC today, which covers done, whose endDate was set
    // to today.
    val completed = events(carol("loadCompletedTaskList", today.minusDays(1).toString, today.toString + "T12:00:00Z"), "CompletedTaskListLoaded")
    assertEquals(List(done.toString), (completed.head \\ "taskId").map(_.as[String]))
  }

  @Test def loadWorkerTaskDetails(): Unit =
    assertEquals("ALLOCATED", (events(carol("loadWorkerTaskDetails", allocated.toString), "WorkerTaskDetailsLoaded").head \ "taskState").as[String])

  /** Grids read without a date, as fromDynamic reads a null or missing one, still give their JSON. */
  @Test def gridsWithoutADateStillSerialize(): Unit = {
    // Makes sure the to-be-pulled list is not empty, since the script below reads list[0].
    TaskWriter().insert(task(new ObjectId, TaskState.TO_BE_PULLED, None, 0, "FastVerify", "KYC1"))
    // The script installs xhr2 as XMLHttpRequest, adding carol's user header to every send, and
    // then loads the client bundle. For the first grid of each event it nulls the date fields and
    // prints what toJson gives for them.
    val script =
      s"""const xhr2 = require('xhr2'), send = xhr2.prototype.send;
        |xhr2.nodejsSet({baseUrl: 'http://127.0.0.1:${server.httpPort.get}'});
        |xhr2.prototype.send = function (body) { this.setRequestHeader('X-User-Name', 'carol'); return send.call(this, body); };
        |global.XMLHttpRequest = xhr2;
        |require('./target/worker-client.js');
        |const show = (grid, ...dates) => { dates.forEach((d) => grid[d] = null); const json = grid.toJson; console.log(JSON.stringify(dates.map((d) => json[d]))); };
        |WorkerBus.onToBePulledTaskListLoaded((list) => show(list[0], 'readyTime'));
        |WorkerBus.onStartedTaskListLoaded((list) => show(list[0], 'startedTime', 'lastUserActivityTime'));
        |WorkerBus.onWorkerTaskDetailsLoaded((details) => show(details, 'readyTime'));
        |WorkerActions.loadToBePulledTaskList();
        |WorkerActions.loadStartedTaskList();
        |WorkerActions.loadWorkerTaskDetails('$allocated');
        |""".stripMargin
    val node = new ProcessBuilder("node", "-e", script).directory(new File(sys.props.getOrElse("basedir", "."))).redirectErrorStream(true).start()
    val lines = Source.fromInputStream(node.getInputStream, "UTF-8").getLines().toList
    assertEquals(0, node.waitFor())
    // Sorted because the three responses may arrive in any order. Each nulled date must come out
    // of toJson as null rather than throwing.
    assertEquals(List("[null,null]", "[null]", "[null]"), lines.sorted)
  }

  @Test def pullTakesTheHighestPriorityTaskOfTheTeam(): Unit = {
    val lines = alice("pull", "DE1", "PulseProcess::DataEntryRequest", "Entry")
    // In DE1, toPull at priority 9 outranks toPullTask at 1, so pull must take toPull.
    assertEquals(List(JsString(toPull.toString)), events(lines, "TaskPulled"))
    assertEquals(Some("alice"), row(toPull).allocatedTo)
  }

  @Test def pullTask(): Unit = {
    assertEquals(List(JsString(toPullTask.toString)), events(alice("pullTask", toPullTask.toString), "TaskPulled"))
    assertEquals(TaskState.ALLOCATED, row(toPullTask).taskState)
  }

  @Test def pullAnyAllocatesATaskTheWorkerMayPull(): Unit = {
    // The id is taken from the event, since the server picks which task is pulled.
    val pulled = new ObjectId(events(alice("pullAny"), "TaskPulled").head.as[String])
    assertEquals((TaskState.ALLOCATED, Some("alice")), (row(pulled).taskState, row(pulled).allocatedTo))
  }

  @Test def startSaveAndCompleteATask(): Unit = {
    val id = new ObjectId
    TaskWriter().insert(task(id, TaskState.ALLOCATED, Some("alice")))
    assertEquals(List(JsString(id.toString)), events(alice("startTask", id.toString), "TaskStarted"))
    assertEquals(TaskState.STARTED, row(id).taskState)
    assertEquals(List(JsString(id.toString)), events(alice("saveOutput", id.toString, """{"amount":3}"""), "TaskOutputSaved"))
    // saveOutput stores the JSON text as a document on the row, so amount reads back as an
    // integer.
    assertEquals(3, row(id).taskOutput.get.getInteger("amount").intValue)
    assertEquals(List(JsString(id.toString)), events(alice("completeTask", id.toString), "TaskCompleted"))
    // Completing also stamps endDate with today.
    assertEquals((TaskState.COMPLETED, Some(today)), (row(id).taskState, row(id).endDate))
  }

  @Test def saveAndCompleteTask(): Unit = {
    val id = new ObjectId
    TaskWriter().insert(task(id, TaskState.STARTED, Some("alice")))
    assertEquals(List("Task completed successfully"), toasts(alice("saveAndCompleteTask", id.toString, """{"amount":1}""")))
    assertEquals(TaskState.COMPLETED, row(id).taskState)
  }

  @Test def saveAndCompleteWithExitCheckTask(): Unit = {
    val id = new ObjectId
    TaskWriter().insert(task(id, TaskState.STARTED, Some("alice")))
    // The output lacks approved, so the exit check fails: the failure event lists one key per
    // unmet constraint and the task stays STARTED.
    val failed = events(alice("saveAndCompleteWithExitCheckTask", id.toString, """{"amount":1}"""), "TaskExitQFailed")
    assertEquals(List("approved"), (failed.head \\ "key").map(_.as[String]))
    assertEquals(TaskState.STARTED, row(id).taskState)
    // Adding approved satisfies the check, so the same call now completes the task.
    val full = alice("saveAndCompleteWithExitCheckTask", id.toString, """{"amount":1,"approved":true}""")
    assertEquals(List(JsString(id.toString)), events(full, "TaskCompleted"))
    assertEquals(TaskState.COMPLETED, row(id).taskState)
  }

  @Test def suspendAndResume(): Unit = {
    val id = new ObjectId
    TaskWriter().insert(task(id, TaskState.ALLOCATED, Some("alice")))
    val suspended = alice("suspend", id.toString, "waiting for documents")
    // Suspending reloads the task details, so the new flag shows up in that event.
    assertEquals(true, (events(suspended, "WorkerTaskDetailsLoaded").head \ "isSuspended").as[Boolean])
    assertEquals(Some(true), row(id).suspended)
    assertEquals(List(JsString(id.toString)), events(alice("resume", id.toString), "TaskResumed"))
    assertEquals(Some(false), row(id).suspended)
  }

  @Test def addTaskCommentStoresTheWorkersComment(): Unit = {
    val lines = alice("addTaskComment", allocated.toString, "customer called")
    assertEquals(List("Comment added successfully"), toasts(lines))
    assertEquals(List(JsNull), events(lines, "CommentAdded"))
    val row = CommentQuery().taskId.is(allocated).find.head
    assertEquals(("alice", "customer called", CommentType.Info, CommentLevel.Task), (row.commentedBy, row.comment, row.commentType, row.commentLevel))
  }

  @Test def loadTaskCommentListOldestFirst(): Unit = {
    val id = new ObjectId
    // The rows are inserted newest first, created at time+2 and then time+1 milliseconds, so
    // insertion order alone would not give the expected oldest-first list.
    Seq(2, 1).foreach(n => CommentWriter().insert(CommentRow(_id = new ObjectId, taskId = Some(id), commentedBy = "bob",
      createdTime = new DateTime(time.millis + n), commentLevel = CommentLevel.Task, comment = "note " + n)))
    val loaded = events(alice("loadTaskCommentList", id.toString), "CommentListLoaded").head
    assertEquals(List("note 1", "note 2"), (loaded \\ "comment").map(_.as[String]))
    assertEquals("bob", (loaded(0) \ "commentedBy").as[String])
  }

  @Test def errorsAreToastedAsTheActionsSay(): Unit = {
    // A freshly generated id matches no task, so the server's message reaches the user as a toast
    // prefixed with "Error : ".
    assertEquals(List("Error : Task must exist."), toasts(alice("startTask", new ObjectId().toString)))
    assertEquals(List("You are not Authorized"), toasts(run(None, "loadAllocatedTaskList")))
  }
}
