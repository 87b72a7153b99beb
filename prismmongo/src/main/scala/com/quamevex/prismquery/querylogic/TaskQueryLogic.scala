/*
 * Routes the query layer's task-id existence check to TaskQuery.idExists. TaskQueryLogicBinder
 * makes Guice supply TaskQueryLogicCode wherever TaskQueryLogic is injected.
 */
package com.quamevex.prismquery.querylogic

import com.google.inject.AbstractModule
import com.iteration3.smile.Id
import com.quamevex.prismmongo.task.TaskQuery

trait TaskQueryLogic {
  def taskIdExists(taskId: Id): Boolean
}

class TaskQueryLogicCode extends TaskQueryLogic {
  def taskIdExists(taskId: Id): Boolean = TaskQuery.idExists(taskId)
}

class TaskQueryLogicBinder extends AbstractModule {
  override def configure(): Unit = bind(classOf[TaskQueryLogic]).to(classOf[TaskQueryLogicCode])
}
