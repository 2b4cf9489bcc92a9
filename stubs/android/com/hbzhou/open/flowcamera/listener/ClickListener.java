// Stand-in for FlowCamera (com.hbzhou.open.flowcamera), which no registry serves: a control tapped.
package com.hbzhou.open.flowcamera.listener;

public interface ClickListener {
    void onClick();
}
