package talrolor

import java.net.{HttpURLConnection, URL}

import com.iteration3.smile.{CalendarDate, Id}
import com.iteration3.smile.primitive.DateTime
import com.quamevex.prismmongo.tag.{TagRow, TagWriter}
import com.quamevex.prismmongo.task.{TaskRow, TaskWriter}
import com.quamevex.valey.enums.TaskState
import org.bson.Document
import org.bson.types.ObjectId
import org.junit.Assert._
import org.junit.{AfterClass, BeforeClass, Test}
import play.api.inject.guice.GuiceApplicationBuilder
import play.api.libs.json._
import play.core.server.{AkkaHttpServer, ServerConfig}
import talrolor.reader.worker.ReverseWorkerWebReaderCode

import scala.io.Source

object TalroLorServerTest {
  private var server: AkkaHttpServer = _
  /**
   * This is read once, so the rows and the dates in the queries agree: the completed row ends
   * today and the old one 20 days before.
   */
  val today: CalendarDate = CalendarDate.todayAtIndia()
  val time = new DateTime(1765000000000L)
  /**
   * The right side is evaluated once per name, which gives five different ids.
   */
  val pulled, allocated, started, completed, oldCompleted = new ObjectId

  /**
   * cid and displayId are "C-" and "D-" plus the id's hex string, and each row gets a fresh
   * flowId.
   */
  def task(id: Id, state: TaskState, user: Option[String], name: String = "Entry", team: String = "DE1") = TaskRow(_id = id,
    taskName = name, cid = "C-" + id, displayId = "D-" + id, flowId = new ObjectId, priority = 1, teamCode = team,
    fqFlowName = "PulseProcess::DataEntryRequest", taskInput = new Document("n", 1), taskState = state, allocatedTo = user,
    readyTime = time, allocatedTime = Some(time), startedTime = Some(time), lastUserActivityTime = Some(time), endTime = Some(time))

  @BeforeClass def start(): Unit = {
    standin.MongoStandIn.startForSection("PrismMongo", "talrolor-test")
    // Bob's allocated Review row lets the tests check that each list holds only the caller's own
    // rows.
    Seq(task(pulled, TaskState.TO_BE_PULLED, None), task(allocated, TaskState.ALLOCATED, Some("alice")),
      task(started, TaskState.STARTED, Some("alice")), task(new ObjectId, TaskState.ALLOCATED, Some("bob"), "Review"),
      task(completed, TaskState.COMPLETED, Some("alice")).copy(endDate = Some(today), taskOutput = Some(new Document("amount", 5))),
      task(oldCompleted, TaskState.COMPLETED, Some("alice")).copy(endDate = Some(today.minusDays(20)))).foreach(TaskWriter().insert)
    Seq("north", "south").foreach(v => TagWriter().insert(TagRow(_id = new ObjectId, taskId = Some(pulled), key = "region", value = v)))
    // Port 0 lets the server take a free port, which get reads back through httpPort.
    server = AkkaHttpServer.fromApplication(new GuiceApplicationBuilder().build(), ServerConfig(port = Some(0), address = "127.0.0.1"))
  }

  @AfterClass def stop(): Unit = server.stop()

  val routes = new ReverseWorkerWebReaderCode(RoutesPrefix.byNamePrefix())

  /**
   * HttpURLConnection throws from getInputStream on a 4xx or 5xx status, so those bodies are read
   * from the error stream; with no user, no X-User-Name header is sent.
   */
  def get(path: String, user: Option[String] = Some("alice")): (Int, JsValue) = {
    val connection = new URL(s"http://127.0.0.1:${server.httpPort.get}$path").openConnection().asInstanceOf[HttpURLConnection]
    user.foreach(connection.setRequestProperty("X-User-Name", _))
    val status = connection.getResponseCode
    (status, Json.parse(Source.fromInputStream(if (status < 400) connection.getInputStream else connection.getErrorStream).mkString))
  }

  def ok(path: String, user: String = "alice"): JsValue = { val (status, json) = get(path, Some(user)); assertEquals(json.toString, 200, status); json }
  /**
   * The \\ search collects every taskId field at any depth, in document order.
   */
  def ids(j: JsValue): Seq[String] = (j \\ "taskId").map(_.as[String])
}

class TalroLorServerTest {
  import TalroLorServerTest._

  @Test def workerDetails(): Unit = {
    val j = ok(routes.getWorkerDetailsView().url)
    assertEquals("alice", (j \ "userName").as[String])
    assertEquals(true, (j \ "isActive").as[Boolean])
    assertEquals(Json.arr(Json.obj("appId" -> "WorkerApp", "role" -> "Worker")), (j \ "appRoleList").get)
    assertEquals(List("DE1:DE", "KYC1:KV"), (j \ "teamRoleList").as[List[JsObject]].map(r => (r \ "teamCode").as[String] + ":" + (r \ "role").as[String]))
    assertEquals("Pulse Worker", (j \ "projectName").as[String])
  }

  /**
   * Of alice's two completed rows only today's counts; the one 20 days back does not.
   */
  @Test def taskSummaryCountsTheWorkersTasksCompletedThisWeek(): Unit =
    assertEquals(Json.obj("startedCount" -> 1, "allocatedCount" -> 1, "completedCount" -> 1), ok(routes.getWorkerTaskSummaryView().url))

  /**
   * Entry counts the one row that is to be pulled, and bob gets an empty list.
   */
  @Test def fqTaskNamesAreTheDistributionTasksWithTheirToBePulledCounts(): Unit = {
    val names = ok(routes.getFqTaskNameListForWorkerView().url).as[List[JsObject]].map(t => (t \ "taskName").as[String] -> (t \ "count").as[Int])
    assertEquals(List("Entry" -> 1, "Verify" -> 0, "FastVerify" -> 0), names)
    assertEquals(Json.arr(), ok(routes.getFqTaskNameListForWorkerView().url, "bob"))
  }

  @Test def toBePulledTasksCarryTheirTagsGroupedByKey(): Unit = {
    val j = ok(routes.getToBePulledTaskListView().url)
    assertEquals(Seq(pulled.toString), ids(j))
    assertEquals(Json.arr(Json.obj("key" -> "region", "valueList" -> Json.arr("north", "south"))), (j(0) \ "tagList").get)
  }

  @Test def allocatedAndStartedTasksAreTheWorkersOwn(): Unit = {
    assertEquals(Seq(allocated.toString), ids(ok(routes.getAllocatedTaskListView().url)))
    val startedList = ok(routes.getStartedTaskListView().url)
    assertEquals(Seq(started.toString), ids(startedList))
    assertEquals("STARTED", (startedList(0) \ "taskState").as[String])
  }

  /**
   * Only the row ending today is in range, and its output comes back as JSON text, not as an
   * object.
   */
  @Test def completedTasksBetweenTheDates(): Unit = {
    val j = ok(routes.getCompletedTaskListView().url + s"?fromDate=${today.minusDays(1)}&toDate=$today")
    assertEquals(Seq(completed.toString), ids(j))
    assertEquals("""{"amount": 5}""", (j(0) \ "taskOutput").as[String])
  }

  /**
   * The schema arrives as a JSON string, so it is parsed again.
   */
  @Test def taskDetailsCarryTheOutputSchemaOfTheTasksDefinition(): Unit = {
    val j = ok(routes.getWorkerTaskDetailsView().url + s"?taskId=$allocated")
    assertEquals("ALLOCATED", (j \ "taskState").as[String])
    assertEquals(List("amount", "approved"), ((Json.parse((j \ "taskOutputSchema").as[String]) \ "required")).as[List[String]])
  }

  /**
   * Bob is refused even the unowned task that alice may pull.
   */
  @Test def taskDetailsAreTheWorkersOwnOrTheirsToPull(): Unit = {
    assertEquals("TO_BE_PULLED", (ok(routes.getWorkerTaskDetailsView().url + s"?taskId=$pulled") \ "taskState").as[String])
    assertEquals((403, Json.arr(Json.obj("key" -> "taskMustBeWorkers", "message" -> "Task is not yours."))),
      get(routes.getWorkerTaskDetailsView().url + s"?taskId=$allocated", Some("bob")))
    assertEquals(403, get(routes.getWorkerTaskDetailsView().url + s"?taskId=$pulled", Some("bob"))._1)
  }

  @Test def unknownTaskMalformedInputAndNoSignIn(): Unit = {
    assertEquals((412, Json.arr(Json.obj("key" -> "taskIdMustExist", "message" -> "Task must exist."))), get(routes.getWorkerTaskDetailsView().url + s"?taskId=${new ObjectId}"))
    assertEquals(400, get(routes.getWorkerTaskDetailsView().url + "?taskId=nope")._1)
    assertEquals(400, get(routes.getCompletedTaskListView().url + s"?fromDate=$today")._1)
    assertEquals(401, get(routes.getWorkerDetailsView().url, None)._1)
  }
}
