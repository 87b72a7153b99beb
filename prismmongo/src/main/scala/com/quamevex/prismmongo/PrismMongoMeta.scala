/*
 * Declares the MongoDB collections of the PrismMongo module and builds their secondary indices.
 * Each createIndex method builds one ascending key spec as a Document and names it, adding a
 * 24-hour expiry in most cases. It then sends the spec through a reader's collection, printing
 * progress to the console. ensureAllIndices runs every such method in one fixed order, while
 * ensureIndices takes one logical collection name and runs only that collection's group. The
 * methods share no state besides those collections, so they can run in any order, and re-sending
 * an unchanged definition is accepted by the server.
 */
package com.quamevex.prismmongo

import java.util.concurrent.TimeUnit

import com.iteration3.smile.mongo.MongoMeta
import org.bson.Document
import com.iteration3.smile.mongo.MongoGateway
import com.quamevex.prismmongo.comment.CommentReader
import com.quamevex.prismmongo.flow.FlowReader
import com.quamevex.prismmongo.flowsummary.FlowSummaryReader
import com.quamevex.prismmongo.tag.TagReader
import com.quamevex.prismmongo.task.TaskReader
import com.quamevex.prismmongo.tasksummary.TaskSummaryReader
import com.quamevex.prismmongo.usertasksummary.UserTaskSummaryReader
import com.mongodb.client.model.IndexOptions
          
object PrismMongoMeta extends MongoMeta {
  val moduleName: String = "PrismMongo"
  /**
   * Lazy, so PrismMongoGateway is only initialized when the gateway is first read, not when this
   * object is.
   */
  lazy val gateway: MongoGateway = PrismMongoGateway
  /**
   * Maps each logical name to its server-side collection name. The 12 keys here are exactly the
   * strings ensureIndices tests for, so a new collection needs an entry in both places.
   */
  val collectionNameMap: Map[String, String] = Map(
    ("Flow" -> "flow"),
    ("Task" -> "task"),
    ("Comment" -> "comment"),
    ("Tag" -> "tag"),
    ("FlowResetLink" -> "flow-reset-link"),

    ("FlowStalled" -> "flow-stalled"),
    ("TaskStalled" -> "task-stalled"),
    
    ("TaskError" -> "task-error"),
    ("FlowError" -> "flow-error"),
    
    ("FlowSummary" -> "flow-summary"),
    ("TaskSummary" -> "task-summary"),
    ("UserTaskSummary" -> "user-task-summary"))

	/**
	 * Builds the indices of the seven collections that have any, in the same per-collection groups
	 * as the ensureIndicesFor methods below. This does the same work as calling ensureIndices for
	 * every key. Calls run one after another, so an exception from any createIndex stops the
	 * sequence and leaves the later indices unbuilt.
	 */
	def ensureAllIndices() {
	  createIndexTeamCodeIndxForFlow()
	  createIndexCidIndxForFlow()
	  createIndexDisplayIdIndxForFlow()
	  createIndexParenTaskIdIndxForFlow()
	  createIndexCreatedDateIndxForFlow()
	  createIndexEndDateIndxForFlow()

	  createIndexCidIndxForTask()
	  createIndexTeamCodeIndxForTask()
	  createIndexDisplayIdIndxForTask()
	  createIndexFlowIdIndxForTask()
	  createIndexFlowCreatedDateIndxForTask()
	  createIndexCreatedDateIndxForTask()
	  createIndexEndDateIndxForTask()
	  createIndexTaskNameIndxForTask()
	  createIndexFqFlowNameIndxForTask()
	  
	  createIndexFlowIdIndxForComment()
	  createIndexFlowIdIndxForTag()
	  
	  createIndexTeamCodeNetIndxForFlowSummary()
	  
	  createIndexFlowTaskIndxForTaskSummary()
	  createIndexFqFlowNameIndxForTaskSummary()
	  
	  createIndexTeamCodeIndxForUserTaskSummary()
	  
	}
	
	/**
	 * Value 1 makes the key ascending. print without a newline, then println after createIndex,
	 * gives one console line per index, so a line lacking " done" marks the index whose creation
	 * threw.
	 */
	def createIndexTeamCodeIndxForFlow() {
    print("createIndexTeamCodeIndxForFlow ...")
    val document = new Document
    document.put("teamCode", 1)
    // expireAfter makes this a TTL index: the server deletes a document once the indexed field
    // holds a date more than 24 hours old. Documents where that field is missing or not a date are
    // never expired by it. Every index in this object carries the same 24-hour option, but for the
    // date indices of flows and tasks, whose documents are kept until removeCompletedFlows.
    val options = new IndexOptions()
      .name("teamCodeIndx")
      .expireAfter(24L, TimeUnit.HOURS)
  
    // createIndex waits for the server's answer. An existing index with the same name and spec is
    // accepted as is, while one with the same name but different keys or options makes the server
    // reject the call with an exception.
    FlowReader().collection.createIndex(document, options)
	  println(" done")
	}

  def createIndexCidIndxForFlow() {
	  print("createIndexCidIndxForFlow ...")
    val document = new Document
    document.put("cid", 1)
    
    val options = new IndexOptions()
      .name("cidIndx")
      .expireAfter(24L, TimeUnit.HOURS)
      
    FlowReader().collection.createIndex(document, options)
	  println(" done")
	}

  def createIndexDisplayIdIndxForFlow() {
	  print("createIndexDisplayIdIndxForFlow ...")
    
    val document = new Document
    document.put("displayId", 1)
    
    val options = new IndexOptions()
      .name("displayIdIndx")
      .expireAfter(24L, TimeUnit.HOURS)
      
     FlowReader().collection.createIndex(document, options)
	  println(" done")
	}

  def createIndexParenTaskIdIndxForFlow() {
	  print("createIndexParenTaskIdIndxForFlow ...")
    
    val document = new Document
    document.put("parentTaskId", 1)
    
    val options = new IndexOptions()
      .name("parenTaskIdIndx")
      .expireAfter(24L, TimeUnit.HOURS)
    
    FlowReader().collection.createIndex(document, options)
	  println(" done")
	}
	
	def createIndexCreatedDateIndxForFlow() {
	  print("createIndexCreatedDateIndxForFlow ...")
    
    val document = new Document
    document.put("createdDate", 1)
    
    // No expireAfter here, so this index only speeds lookups and sorts by createdDate and never
    // deletes documents.
    val options = new IndexOptions()
      .name("createdDateIndx")
    
    FlowReader().collection.createIndex(document, options)
	  println(" done")
	}
	

	def createIndexEndDateIndxForFlow() {
	  print("createIndexEndDateIndxForFlow ...")
    
     val document = new Document
    document.put("endDate", 1)
    
    // Like createdDateIndx, this has no expiry, so range queries on endDate can use it without it
    // removing anything.
    val options = new IndexOptions()
      .name("endDateIndx")
      
    FlowReader().collection.createIndex(document, options)
	  println(" done")
	}

  def createIndexCidIndxForTask() {
	  print("createIndexCidIndxForTask ...")
    val document = new Document
    document.put("cid", 1)
    
    // Index names only need to be unique within one collection, so cidIndx here and cidIndx on the
    // flow collection do not collide.
    val options = new IndexOptions()
      .name("cidIndx")
      .expireAfter(24L, TimeUnit.HOURS)
      
    TaskReader().collection.createIndex(document, options)
	  println(" done")
	}

	def createIndexTeamCodeIndxForTask() {
	  print("createIndexTeamCodeIndxForTask ...")
    // Key order follows the Document's insertion order, so the index sorts by teamCode and then by
    // taskName within each team. Queries on teamCode alone, or on teamCode with taskName, can use
    // it, but queries on taskName alone cannot.
    val document = new Document
    document.put("teamCode", 1)
    document.put("taskName", 1)
    
    val options = new IndexOptions()
      .name("teamCodeIndx")
      .expireAfter(24L, TimeUnit.HOURS)
     
    TaskReader().collection.createIndex(document, options)
	  println(" done")
	}

	def createIndexDisplayIdIndxForTask() {
	  print("createIndexDisplayIdIndxForTask ...")
	   val document = new Document
    document.put("displayId", 1)
    
    val options = new IndexOptions()
      .name("displayIdIndx")
      .expireAfter(24L, TimeUnit.HOURS)
      
    TaskReader().collection.createIndex(document, options)
	  println(" done")
	}

	def createIndexFlowIdIndxForTask() {
	  print("createIndexFlowIdIndxForTask ...")
	   val document = new Document
    document.put("flowId", 1)
    
    val options = new IndexOptions()
      .name("flowIdIndx")
      .expireAfter(24L, TimeUnit.HOURS)
      
    TaskReader().collection.createIndex(document, options)
	  println(" done")
	}
	

	def createIndexFlowCreatedDateIndxForTask() {
	  print("createIndexFlowCreatedDateIndxForTask ...")
	  val document = new Document
    document.put("flowCreatedDate", 1)
    
    // flowCreatedDate gets no expiry, matching the other date-named indices.
    val options = new IndexOptions()
      .name("flowCreatedDateIndx")
      
    TaskReader().collection.createIndex(document, options)
	  println(" done")
	}

  def createIndexCreatedDateIndxForTask() {
	  print("createIndexCreatedDateIndxForTask ...")
    val document = new Document
    document.put("createdDate", 1)
    
    val options = new IndexOptions()
      .name("createdDateIndx")
      
    TaskReader().collection.createIndex(document, options)
	  println(" done")
	}
	
	def createIndexEndDateIndxForTask() {
	  print("createIndexEndDateIndxForTask ...")
	 val document = new Document
    document.put("endDate", 1)
    
    val options = new IndexOptions()
      .name("endDateIndx")
      
    TaskReader().collection.createIndex(document, options)
	  println(" done")
	}

  def createIndexTaskNameIndxForTask() {
	  print("createIndexTaskNameIndxForTask ...")
	  val document = new Document
    // This single-field index serves queries on taskName alone, which the teamCode-first compound
    // index above cannot serve.
    document.put("taskName", 1)
    
    val options = new IndexOptions()
      .name("taskNameIndx")
      .expireAfter(24L, TimeUnit.HOURS)
      
    TaskReader().collection.createIndex(document, options)
    
	  println(" done")
	}
	
	def createIndexFqFlowNameIndxForTask() {
	  print("createIndexFqFlowNameIndxForTask ...")
    val document = new Document
    document.put("fqFlowName", 1)
    
    val options = new IndexOptions()
      .name("fqFlowNameIndx")
      .expireAfter(24L, TimeUnit.HOURS)
      
    TaskReader().collection.createIndex(document, options)
	  println(" done")
	}


	def createIndexFlowIdIndxForComment() {
	  print("createIndexFlowIdIndxForComment ...")
	  val document = new Document
    // Comment and tag documents are both looked up by flowId. Each collection gets its own
    // flowIdIndx, so the shared name causes no clash.
    document.put("flowId", 1)
    
    val options = new IndexOptions()
      .name("flowIdIndx")
      .expireAfter(24L, TimeUnit.HOURS)
      
    CommentReader().collection.createIndex(document, options)
	  println(" done")
	}

	def createIndexFlowIdIndxForTag() {
	  print("createIndexFlowIdIndxForTag ...")
	  val document = new Document
    document.put("flowId", 1)
    
    val options = new IndexOptions()
      .name("flowIdIndx")
      .expireAfter(24L, TimeUnit.HOURS)
      
    TagReader().collection.createIndex(document, options)
	  println(" done")
	}
	
  def createIndexTeamCodeNetIndxForFlowSummary() {
	  print("createIndexTeamCodeNetIndxForFlowSummary ...")
	  val document = new Document
    // Compound key teamCode then netName, so it serves queries by team alone or by team and net
    // together.
    document.put("teamCode", 1)
    document.put("netName", 1)
    
    val options = new IndexOptions()
      .name("teamCodeNetIndx")
      .expireAfter(24L, TimeUnit.HOURS)
      
    FlowSummaryReader().collection.createIndex(document, options)
	  println(" done")
	}
  
  def createIndexFlowTaskIndxForTaskSummary() {
	  print("createIndexFlowTaskIndxForTaskSummary ...")
	  val document = new Document
    // Three keys in the order teamCode, netName, taskName. A query can use the index for any
    // leading run of these, such as teamCode with netName, but not for taskName without the two
    // before it.
    document.put("teamCode", 1)
    document.put("netName", 1)
    document.put("taskName", 1)
    
    val options = new IndexOptions()
      .name("flowTaskIndx")
      .expireAfter(24L, TimeUnit.HOURS)
      
    TaskSummaryReader().collection.createIndex(document, options)
	  println(" done")
	}
  
  
  def createIndexFqFlowNameIndxForTaskSummary() {
	  print("createIndexFqFlowNameIndxForTaskSummary ...")
	  val document = new Document
    // A separate single-field index, because fqFlowName is not a prefix of flowTaskIndx and could
    // not use it.
    document.put("fqFlowName", 1)
    
    val options = new IndexOptions()
      .name("fqFlowNameIndx")
      .expireAfter(24L, TimeUnit.HOURS)
      
    TaskSummaryReader().collection.createIndex(document, options)
	  println(" done")
	}
  
  def createIndexTeamCodeIndxForUserTaskSummary() {
	  print("createIndexTeamCodeIndxForUserTaskSummary ...")
	  val document = new Document
    // The only index on the user task summary collection, keyed on teamCode alone.
    document.put("teamCode", 1)
    
    val options = new IndexOptions()
      .name("teamCodeIndx")
      .expireAfter(24L, TimeUnit.HOURS)
      
    UserTaskSummaryReader().collection.createIndex(document, options)
	  println(" done")
	}
  
	/**
	 * Dispatches by case-sensitive string equality on the same keys as collectionNameMap, not on
	 * the server-side names. For example, "flow" matches no branch, and sys.error throws a
	 * RuntimeException reading "Not found collection :flow".
	 */
	def ensureIndices(collectionName: String) {
	if(collectionName == "Flow")
	 ensureIndicesForFlow()
	else if(collectionName == "Task")
		ensureIndicesForTask()
	else if(collectionName == "Comment")
		ensureIndicesForComment()
	else if(collectionName == "Tag")
		ensureIndicesForTag()
	else if(collectionName == "FlowResetLink")
		ensureIndicesForFlowResetLink()
	else if(collectionName == "FlowStalled")
		ensureIndicesForFlowStalled()
	else if(collectionName == "TaskStalled")
		ensureIndicesForTaskStalled()
	else if(collectionName == "TaskError")
		ensureIndicesForTaskError()
	else if(collectionName == "FlowError")
		ensureIndicesForFlowError()
	else if(collectionName == "FlowSummary")
		ensureIndicesForFlowSummary()
	else if(collectionName == "TaskSummary")
		ensureIndicesForTaskSummary()
	else if(collectionName == "UserTaskSummary")
		ensureIndicesForUserTaskSummary()
	else sys.error("Not found collection :" + collectionName)
	}
	
	/**
	 * The same six calls, in the same order, as the flow block of ensureAllIndices.
	 */
	def ensureIndicesForFlow() {
	  createIndexTeamCodeIndxForFlow()
	  createIndexCidIndxForFlow()
	  createIndexDisplayIdIndxForFlow()
	  createIndexParenTaskIdIndxForFlow()
	  createIndexCreatedDateIndxForFlow()
	  createIndexEndDateIndxForFlow()
	}
	
	/**
	 * The same nine task indices as in ensureAllIndices. Both the compound teamCodeIndx and the
	 * single taskNameIndx are built here.
	 */
	def ensureIndicesForTask() {
	  createIndexCidIndxForTask()
	  createIndexTeamCodeIndxForTask()
	  createIndexDisplayIdIndxForTask()
	  createIndexFlowIdIndxForTask()
	  createIndexFlowCreatedDateIndxForTask()
	  createIndexCreatedDateIndxForTask()
	  createIndexEndDateIndxForTask()
	  createIndexTaskNameIndxForTask()
	  createIndexFqFlowNameIndxForTask()
	}
	
	def ensureIndicesForComment() {
	  createIndexFlowIdIndxForComment()
	}
	
	def ensureIndicesForTag() {
	  createIndexFlowIdIndxForTag()
	}
	
	/**
	 * These five collections get no secondary index. ensureIndices accepts their names and returns
	 * without touching the server, leaving only the default _id index.
	 */
	def ensureIndicesForFlowResetLink() {}
	  
	def ensureIndicesForFlowStalled() {}
	
	def ensureIndicesForTaskStalled() {}
  
	def ensureIndicesForTaskError() {}
	
	def ensureIndicesForFlowError() {}
	
	def ensureIndicesForFlowSummary() {
	  createIndexTeamCodeNetIndxForFlowSummary()
	}
	
	/**
	 * Builds both task-summary indices. The first one can throw and stop the call before
	 * fqFlowNameIndx is built.
	 */
	def ensureIndicesForTaskSummary() {
	  createIndexFlowTaskIndxForTaskSummary()  
	  createIndexFqFlowNameIndxForTaskSummary()
	}
	
	/**
	 * Builds the only user task summary index.
	 */
	def ensureIndicesForUserTaskSummary() {
	  createIndexTeamCodeIndxForUserTaskSummary()
	}
}
