/*
 * Manages up to 125 special pieces for the current stage. They are loaded from stage data, their
 * bounds are fed to the map's progress bar, and only those near the map's scroll position are
 * updated and painted. firstVisible advances as the view scrolls, so later frames skip pieces that
 * are behind it.
 */
package com.game.SkaterBoy.code;

import com.game.SkaterBoy.script.CCSpecialPieceCell;
import com.game.SkaterBoy.script.CCSpecialPieceMedia;

public class CCMap_SpecialPiece {
   public final CCSpecialPieceCell[] cells = new CCSpecialPieceCell[125];
   public final CCMap map;
   public int firstVisible;
   public int count;

   public CCMap_SpecialPiece(CCMap owner) {
      this.map = owner;

      for (int i = 0; i < 125; ++i) {
         this.cells[i] = new CCSpecialPieceCell();
      }

      this.initDefault();
   }

   public void loadPieces(int[][] pieceData, int pieceCount) {
      this.firstVisible = 0;
      // pieceCount must not exceed the 125 preallocated cells. The cells are reused across stages
      // instead of being reallocated.
      this.count = pieceCount;
      CCSpecialPieceMedia.initDefault();

      for (int i = 0; i < pieceCount; ++i) {
         this.cells[i].load(pieceData[i]);
         // The first piece sets the progress bar's minimum. Later pieces of variant 3 add a mark
         // and variant 4 sets the maximum.
         if (i == 0) {
            this.map.progressBar.setMinValue(this.cells[i].x);
         } else {
            switch (this.cells[i].variant) {
               case 3:
                  this.map.progressBar.addMark(this.cells[i].x);
                  break;
               case 4:
                  this.map.progressBar.setMaxValue(this.cells[i].x);
            }
         }
      }
   }

   public void step(float dt) {
      CCSpecialPieceCell.runEatStarAct();
      boolean started = false;

      for (int i = this.firstVisible; i < this.count; ++i) {
         // Pieces are updated from 200 left of scrollX up to 634 right of it. With scrollX 1000,
         // that is x from 801 to 1634.
         if (this.cells[i].x > this.map.scrollX + 534 + 100) {
            break;
         }

         if (this.cells[i].x > this.map.scrollX - 200) {
            if (!started) {
               this.firstVisible = i;
               started = true;
            }

            this.cells[i].update(dt, this.map.scrollX, this.map.scrollY);
         }
      }
   }

   public void initDefault() {
      this.firstVisible = 0;
      this.count = 0;
   }

   public void show() {
      for (int i = this.firstVisible; i < this.count; ++i) {
         // Painting checks no left edge. It starts from the firstVisible that step advanced and
         // stops 558 past scrollX.
         if (this.cells[i].x > this.map.scrollX + 534 + 24) {
            break;
         }

         this.cells[i].paint(this.map.scrollX, this.map.scrollY);
      }
   }

   public void resetFrom(int startX) {
      CCSpecialPieceMedia.initDefault();
      this.firstVisible = 0;

      for (int i = 0; i < this.count; ++i) {
         // Only pieces whose startX is at or after the restart position are reset. Those before it
         // keep their current state.
         if (this.cells[i].startX >= startX) {
            this.cells[i].reset();
         }
      }
   }
}
