/*
 * Guice module that keeps the inherited GenericDomainLogic binding but resolves the flow, user and
 * app connector interfaces to SimpleGompaResourceGatewayCode.
 */
package com.quamevex.prismdomain

import com.quamevex.prismdomain.domainlogic.SimpleGompaResourceGatewayCode
import com.quamevex.resourceconnector.domainlogic.AppConnectorDomainLogic
import com.quamevex.resourceconnector.domainlogic.FlowConnectorDomainLogic
import com.quamevex.resourceconnector.domainlogic.UserConnectorDomainLogic

class TestPrismDomainBinder extends AbstractPrismDomainBinder {

  override def configure(): Unit = {
    super.configure()

    // Tests bind all three connectors to SimpleGompaResourceGatewayCode, not
    // GompaResourceGatewayCode.
    bind(classOf[FlowConnectorDomainLogic]).to(classOf[SimpleGompaResourceGatewayCode])

    bind(classOf[UserConnectorDomainLogic]).to(classOf[SimpleGompaResourceGatewayCode])

    // Changing a target here affects only injectors built from this module, because the other two
    // binders still bind these interfaces to GompaResourceGatewayCode.
    bind(classOf[AppConnectorDomainLogic]).to(classOf[SimpleGompaResourceGatewayCode])

  }
}
