/*
 * Checks the Mongo layer's upkeep against the database that PrismMongoTestDb starts once per JVM.
 * It covers PrismMongoMeta's index creation, for all collections or by logical name. It also
 * covers PrismMongoObject.removeCompletedFlows, which deletes old terminated top-level flows with
 * their tasks, comments, tags and errors, their sub-flows, and the flows reached back through
 * their reset links. The removal tests share the database and team code UPKEEP, and fresh
 * ObjectIds keep their rows apart. removeTestData empties the collections after the class.
 */
package com.quamevex.prismmongo

import com.iteration3.smile.Id
import com.iteration3.smile.primitive.DateTime
import com.iteration3.smile.CalendarDate
import com.mongodb.client.MongoCollection
import com.quamevex.prism.enums.{CommentLevel, CommentType}
import com.quamevex.prismmongo.comment.{CommentQuery, CommentRow, CommentWriter}
import com.quamevex.prismmongo.flow.{FlowQuery, FlowReader, FlowRow, FlowWriter}
import com.quamevex.prismmongo.flowerror.{FlowErrorQuery, FlowErrorRow, FlowErrorWriter}
import com.quamevex.prismmongo.flowresetlink.{FlowResetLinkQuery, FlowResetLinkRow, FlowResetLinkWriter}
import com.quamevex.prismmongo.flowsummary.FlowSummaryReader
import com.quamevex.prismmongo.tag.{TagQuery, TagReader, TagRow, TagWriter}
import com.quamevex.prismmongo.task.{TaskQuery, TaskReader, TaskRow, TaskWriter}
import com.quamevex.prismmongo.taskerror.{TaskErrorQuery, TaskErrorRow, TaskErrorWriter}
import com.quamevex.prismmongo.tasksummary.TaskSummaryReader
import com.quamevex.prismmongo.usertasksummary.UserTaskSummaryReader
import com.quamevex.prismmongo.comment.CommentReader
import com.quamevex.valey.enums.{FlowState, TaskState}
import org.bson.Document
import org.bson.types.ObjectId
import org.junit.Assert._
import org.junit.{AfterClass, BeforeClass, Test}

import scala.collection.JavaConverters._

object PrismMongoUpkeepTest {
  /**
   * Starts the shared database before any test of the class reaches PrismMongoGateway.
   */
  @BeforeClass def startMongo(): Unit = PrismMongoTestDb.start()

  /** Leaves the collections as other test classes of this JVM expect them: empty. */
  @AfterClass def removeTestData(): Unit =
    // These are the stored, hyphenated collection names, not the logical names that ensureIndices
    // takes.
    List("flow", "task", "comment", "tag", "task-error", "flow-error", "flow-reset-link")
      .foreach(PrismMongoGateway.getDb.getCollection(_).deleteMany(new Document))
}

class PrismMongoUpkeepTest {
  /**
   * Maps each index name to its key document. The default _id_ index is removed so only the named
   * indices are compared.
   */
  private def indices(c: MongoCollection[Document]) = c.listIndexes().asScala.map(i => i.getString("name") -> i.get("key")).toMap - "_id_"

  @Test def ensureAllIndicesCreatesEveryNamedIndex(): Unit = {
    PrismMongoMeta.ensureAllIndices()
    assertEquals(Set("teamCodeIndx", "cidIndx", "displayIdIndx", "parenTaskIdIndx", "createdDateIndx", "endDateIndx"), indices(FlowReader().collection).keySet)
    val task = indices(TaskReader().collection)
    assertEquals(Set("cidIndx", "teamCodeIndx", "displayIdIndx", "flowIdIndx", "flowCreatedDateIndx", "createdDateIndx", "endDateIndx",
      "taskNameIndx", "fqFlowNameIndx"), task.keySet)
    // teamCodeIndx on tasks is compound, teamCode then taskName, both ascending. The index of the
    // same name on UserTaskSummary has teamCode alone.
    assertEquals(new Document("teamCode", 1).append("taskName", 1), task("teamCodeIndx"))
    assertEquals(Set("flowIdIndx"), indices(CommentReader().collection).keySet)
    assertEquals(Set("flowIdIndx"), indices(TagReader().collection).keySet)
    assertEquals(Map("teamCodeNetIndx" -> new Document("teamCode", 1).append("netName", 1)), indices(FlowSummaryReader().collection))
    assertEquals(Set("flowTaskIndx", "fqFlowNameIndx"), indices(TaskSummaryReader().collection).keySet)
    assertEquals(Set("teamCodeIndx"), indices(UserTaskSummaryReader().collection).keySet)
    // Flows and tasks stay until removeCompletedFlows: no date index of theirs expires them.
    for (c <- List(FlowReader().collection, TaskReader().collection); i <- c.listIndexes().asScala if i.getString("name").contains("Date"))
      assertNull(i.getString("name"), i.get("expireAfterSeconds"))
  }

  /**
   * The collection is dropped first, so the one index found must come from this call. A stored
   * name such as user-task-summary is refused with a RuntimeException that names it.
   */
  @Test def ensureIndicesTakesTheLogicalNameOnly(): Unit = {
    val summary = UserTaskSummaryReader().collection
    summary.drop()
    PrismMongoMeta.ensureIndices("UserTaskSummary")
    assertEquals(Map("teamCodeIndx" -> new Document("teamCode", 1)), indices(summary))
    PrismMongoMeta.ensureIndices("FlowResetLink")
    try { PrismMongoMeta.ensureIndices("user-task-summary"); fail("a stored name is refused") }
    catch { case e: RuntimeException => assertEquals("Not found collection :user-task-summary", e.getMessage) }
  }

  // 8 days back is before the cut-off of removeCompletedFlows(7); now is after it.
  private val old = CalendarDate.todayAtIndia().minusDays(8).atMidNightIndia()
  private val recent = DateTime.now()

  /**
   * Inserts a flow of team UPKEEP with the given state, last-updated time and, for a sub-flow, the
   * parent task, then returns its id. The tests use a null state for a flow still running.
   */
  private def flow(state: FlowState, updated: DateTime, parentTaskId: Option[Id] = None): Id = {
    val id = new ObjectId
    FlowWriter().insert(FlowRow(_id = id, teamCode = "UPKEEP", flowState = state, lastUpdatedTime = updated, parentTaskId = parentTaskId))
    id
  }

  /** A task with a comment, a tag and errors of the flow; the task's id. */
  private def withData(flowId: Id): Id = {
    val taskId = new ObjectId
    TaskWriter().insert(TaskRow(_id = taskId, flowId = flowId, teamCode = "UPKEEP", taskState = TaskState.COMPLETED))
    CommentWriter().insert(CommentRow(_id = new ObjectId, flowId = flowId, taskId = Some(taskId), commentType = CommentType.Info, commentLevel = CommentLevel.Task, comment = "c"))
    TagWriter().insert(TagRow(_id = new ObjectId, flowId = flowId, key = "k", value = "v"))
    TaskErrorWriter().insert(TaskErrorRow(_id = new ObjectId, flowId = flowId, taskId = taskId, state = TaskState.EXCEPTION_Q))
    FlowErrorWriter().insert(FlowErrorRow(_id = new ObjectId, flowId = flowId, state = FlowState.EXCEPTION_Q))
    taskId
  }

  /**
   * Gives one count per kind, in the order flow, tasks, comments, tags, task errors, flow errors.
   * A single withData call makes each count 1, matching all, and removal makes each 0, matching
   * none.
   */
  private def dataCount(flowId: Id): List[Long] = List(FlowQuery.withId(flowId).count, TaskQuery().flowId.is(flowId).count,
    CommentQuery().flowId.is(flowId).count, TagQuery().flowId.is(flowId).count, TaskErrorQuery().flowId.is(flowId).count,
    FlowErrorQuery().flowId.is(flowId).count)
  private val none = List.fill(6)(0L)
  private val all = List.fill(6)(1L)

  /**
   * done is COMPLETED and last updated 8 days ago, so it goes together with the tree below it.
   * subFlow hangs off a task of done, and subSubFlow hangs off a task of subFlow, so both go
   * although they are recent and subFlow has no state. Four flows are kept. active has a null
   * state. recentDone is CANCELLED but recent. oldInQueue is old but EXCEPTION_Q, which is not
   * treated as terminated. oldDoneSubFlowOfActive is old and COMPLETED but is a sub-flow of a kept
   * flow.
   */
  @Test def removeCompletedFlowsRemovesOldTerminatedTopLevelFlowsWithTheirDataAndSubFlows(): Unit = {
    val done = flow(FlowState.COMPLETED, old)
    val subFlow = flow(null, recent, Some(withData(done)))
    val subSubFlow = flow(FlowState.COMPLETED, recent, Some(withData(subFlow)))
    withData(subSubFlow)
    val active = flow(null, old)
    val recentDone = flow(FlowState.CANCELLED, recent)
    val oldInQueue = flow(FlowState.EXCEPTION_Q, old)
    val oldDoneSubFlowOfActive = flow(FlowState.COMPLETED, old, Some(withData(active)))
    val kept = List(recentDone, oldInQueue, oldDoneSubFlowOfActive)
    kept.foreach(withData)

    PrismMongoObject.removeCompletedFlows(7)

    List(done, subFlow, subSubFlow).foreach(f => assertEquals(none, dataCount(f)))
    (active :: kept).foreach(f => assertEquals(all, dataCount(f)))
  }

  /**
   * done is FORCE_COMPLETED and old, so it is removed. Its link leads to older, and older's link
   * leads to oldest; both go although they are recent RESET flows, and their link rows go too.
   * unrelated is recent and its link points to an id with no flow, so it and its link stay.
   */
  @Test def removeCompletedFlowsFollowsTheResetChainToTheOlderFlows(): Unit = {
    val oldest = flow(FlowState.RESET, recent)
    val older = flow(FlowState.RESET, recent)
    val done = flow(FlowState.FORCE_COMPLETED, old)
    val unrelated = flow(FlowState.RESET, recent)
    List(oldest, older, done, unrelated).foreach(withData)
    // Each pair is (newFlowId, oldFlowId). The link ids are kept in the same order for the final
    // check.
    val links = List(done -> older, older -> oldest, unrelated -> new ObjectId).map { case (n, o) =>
      val id = new ObjectId; FlowResetLinkWriter().insert(FlowResetLinkRow(_id = id, newFlowId = n, oldFlowId = o)); id }

    PrismMongoObject.removeCompletedFlows(7)

    List(done, older, oldest).foreach(f => assertEquals(none, dataCount(f)))
    assertEquals(all, dataCount(unrelated))
    assertEquals(List(false, false, true), links.map(l => FlowResetLinkQuery.idExists(l)))
  }
}
