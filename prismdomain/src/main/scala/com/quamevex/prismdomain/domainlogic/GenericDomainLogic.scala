/*
 * Declares checks on flow names and on whether tasks belong to a flow, plus list forms that pass
 * only when every element passes.
 */
package com.quamevex.prismdomain.domainlogic

trait GenericDomainLogic {
  def isValidFqFlowName(fqFlowName: String): Boolean
  /**
   * An empty list returns true.
   */
  def isValidFqFlowNameList(fqFlowNameList: List[String]): Boolean = fqFlowNameList.forall(fqFlowName => isValidFqFlowName(fqFlowName))
  
  def doesTaskBelongToFlow(fqFlowName: String, taskName: String): Boolean
  def doesTaskListBelongToFlow(fqFlowName: String, taskNameList: List[String]): Boolean = {
    taskNameList.forall(doesTaskBelongToFlow(fqFlowName, _))
  }
}
