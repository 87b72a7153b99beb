package com.quamevex.workerapp.store

import java.io.File

import org.junit.Assert.{assertEquals, assertTrue}
import org.junit.Test

import scala.io.Source

/**
 * Runs the linked client (target/worker-client.js) in Node with a real Vuex 3 store made of
 * StateInit and Mutations, commits each mutation and checks the state it leaves.
 */
class StoreTest {

  // The payloads are built with the client's own classes, taken from the initial state; the
  // role and task-name elements are plain objects, since those classes are not exported.
  private val script =
    """const Vue = require('vue'), Vuex = require('vuex');
      |require('./target/worker-client.js');
      |Vue.use(Vuex);
      |const store = new Vuex.Store({state: StateInit.init(), mutations: new Mutations()});
      |const show = () => console.log(JSON.stringify(store.state));
      |const WorkerDetails = store.state.workerDetails.constructor;
      |const WorkerTaskSummary = store.state.workerTaskSummary.constructor;
      |show();
      |store.commit('MUTATE_WORKER_DETAILS', new WorkerDetails('asha', true, [{appId: 'worker', role: 'EXECUTIVE'}], [{teamCode: 'T1', role: 'MEMBER'}], 'P1'));
      |show();
      |store.commit('MUTATE_WORKER_TASK_SUMMARY', new WorkerTaskSummary(5, 2, 1));
      |show();
      |store.commit('MUTATE_FQ_TASK_NAME_LIST', [{teamCode: 'T1', fqFlowName: 'P1.Order', fqTaskName: 'P1.Order.Check', taskName: 'Check', count: 3}]);
      |show();
      |console.log(store.state.workerDetails instanceof WorkerDetails, store.state.workerTaskSummary instanceof WorkerTaskSummary);
      |""".stripMargin

  @Test
  def eachMutationSetsItsPartOfTheState(): Unit = {
    val dir = new File(sys.props.getOrElse("basedir", "."))
    assertTrue("run npm install in workerapp first", new File(dir, "node_modules/vuex").isDirectory)

    val node = new ProcessBuilder("node", "-e", script).directory(dir).redirectErrorStream(true).start()
    val lines = Source.fromInputStream(node.getInputStream, "UTF-8").getLines().toList
    assertEquals(lines.mkString("\n"), 0, node.waitFor())

    val details0 = """{"userName":null,"isActive":false,"appRoleList":[],"teamRoleList":[],"projectName":null}"""
    val summary0 = """{"allocatedCount":0,"startedCount":0,"completedCount":0}"""
    val details = """{"userName":"asha","isActive":true,"appRoleList":[{"appId":"worker","role":"EXECUTIVE"}],"teamRoleList":[{"teamCode":"T1","role":"MEMBER"}],"projectName":"P1"}"""
    val summary = """{"allocatedCount":5,"startedCount":2,"completedCount":1}"""
    val names = """[{"teamCode":"T1","fqFlowName":"P1.Order","fqTaskName":"P1.Order.Check","taskName":"Check","count":3}]"""
    def state(d: String, s: String, n: String) = s"""{"workerDetails":$d,"workerTaskSummary":$s,"fqTaskNameList":$n}"""

    assertEquals(List(
      state(details0, summary0, "[]"),
      state(details, summary0, "[]"),
      state(details, summary, "[]"),
      state(details, summary, names),
      "true true"
    ), lines)
  }
}
